/*
 * Wires FastOrderActivity to its layout. Ten views are looked up by id and stored in the
 * activity's fields, and four clickable views get listeners that all forward to the activity's
 * single onClick method. The order button is both stored and clickable. The back button, address
 * box and time row are looked up only to attach listeners and are not kept. unbind nulls the ten
 * stored fields and leaves the listeners in place.
 */
package com.belmelio.xspxh.module.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class FastOrderActivity$$ViewBinder<T extends com.belmelio.xspxh.module.home.FastOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup names its field in the description string, so if the layout lacks one
    // of these ids, binding fails with a message that says which field it was.
    view = finder.findRequiredView(source, R.id.fastOrder_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.fastOrder_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.fastOrder_sex, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.fastOrder_sex, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.fastOrder_phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.fastOrder_phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.fastOrder_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.fastOrder_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.fastOrder_addressLL, "field 'addressLL'");
    target.addressLL = finder.castView(view, R.id.fastOrder_addressLL, "field 'addressLL'");
    view = finder.findRequiredView(source, R.id.fastOrder_addressLL_1, "field 'addressLL1'");
    target.addressLL1 = finder.castView(view, R.id.fastOrder_addressLL_1, "field 'addressLL1'");
    view = finder.findRequiredView(source, R.id.fastOrder_addressLL_2, "field 'addressLL2'");
    target.addressLL2 = finder.castView(view, R.id.fastOrder_addressLL_2, "field 'addressLL2'");
    view = finder.findRequiredView(source, R.id.fastOrder_selectTimeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.fastOrder_selectTimeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.fastOrder_remarkEt, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.fastOrder_remarkEt, "field 'remarkEt'");
    view = finder.findRequiredView(source, R.id.fastOrder_clickOrder, "field 'clickOrder' and method 'onClick'");
    target.clickOrder = finder.castView(view, R.id.fastOrder_clickOrder, "field 'clickOrder'");
    // Debounced listeners drop a tap that arrives while another click is still being handled, and
    // onClick separates the four views by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are needed only for clicks, so the cast is skipped and no field is
    // written.
    view = finder.findRequiredView(source, R.id.fastOrder_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fastOrder_addressBox, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fastOrder_selectTimeLL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared; views bound solely for clicks never had a field.
    target.nameTv = null;
    target.sexTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.addressLL = null;
    target.addressLL1 = null;
    target.addressLL2 = null;
    target.timeTv = null;
    target.remarkEt = null;
    target.clickOrder = null;
  }
}
