/*
 * Connects a PickUpActivity to its inflated layout. bind looks up each view by id, casts it to the
 * type of the matching field and stores it there. It then attaches click listeners to four views,
 * and all of them forward to the single onViewClicked handler. unbind later clears the stored view
 * fields. bind has to run before any of those fields is read, and the activity calls it right
 * after setContentView.
 */
package com.belmelio.xspxh.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class PickUpActivity$$ViewBinder<T extends PickUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for every lookup, and each assignment overwrites it before the cast or
    // listener step that follows uses it.
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error. A layout missing this id therefore fails at bind time instead of at first
    // use.
    view = finder.findRequiredView(source, R.id.pickup_name, "field 'nameTv'");
    // castView casts to the field's declared type, for example LinearLayout for addressLL1 or
    // InnerListView for listView, so a mismatched widget type fails here.
    target.nameTv = finder.castView(view, R.id.pickup_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.pickup_sex, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.pickup_sex, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.pickup_phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.pickup_phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.pickup_addressLL_1, "field 'addressLL1'");
    target.addressLL1 = finder.castView(view, R.id.pickup_addressLL_1, "field 'addressLL1'");
    view = finder.findRequiredView(source, R.id.pickup_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.pickup_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.pickup_addressLL_2, "field 'addressLL2'");
    target.addressLL2 = finder.castView(view, R.id.pickup_addressLL_2, "field 'addressLL2'");
    view = finder.findRequiredView(source, R.id.pickup_addressLL, "field 'addressLL'");
    target.addressLL = finder.castView(view, R.id.pickup_addressLL, "field 'addressLL'");
    view = finder.findRequiredView(source, R.id.pickup_selectTimeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.pickup_selectTimeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.pickup_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.pickup_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pickup_priceAll, "field 'priceAllTv'");
    target.priceAllTv = finder.castView(view, R.id.pickup_priceAll, "field 'priceAllTv'");
    view = finder.findRequiredView(source, R.id.pickup_oldPriceAll, "field 'oldPriceAllTv'");
    target.oldPriceAllTv = finder.castView(view, R.id.pickup_oldPriceAll, "field 'oldPriceAllTv'");
    view = finder.findRequiredView(source, R.id.pickup_remarkEt, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.pickup_remarkEt, "field 'remarkEt'");
    // From here on, views are not stored in fields; only listeners are set. Each listener passes
    // the clicked view so onViewClicked can branch on its id.
    view = finder.findRequiredView(source, R.id.pickup_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickup_addressBox, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickup_selectTimeLL, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickup_clickOrder, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the twelve view fields are cleared; the click listeners set in bind stay attached to
    // their views.
    target.nameTv = null;
    target.sexTv = null;
    target.phoneTv = null;
    target.addressLL1 = null;
    target.addressTv = null;
    target.addressLL2 = null;
    target.addressLL = null;
    target.timeTv = null;
    target.listView = null;
    target.priceAllTv = null;
    target.oldPriceAllTv = null;
    target.remarkEt = null;
  }
}
