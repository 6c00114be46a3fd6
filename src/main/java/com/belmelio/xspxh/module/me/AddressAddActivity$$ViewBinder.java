/*
 * Wires the address-entry activity's layout views into its fields by id, and sends clicks from the
 * region text, back and save views to its one onClick handler. bind must run after the content
 * view is set, because every lookup needs its view to be present. unbind clears the same five
 * fields.
 */
package com.belmelio.xspxh.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addressAdd_nameEt, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.addressAdd_nameEt, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.addressAdd_sexRg, "field 'sexRg'");
    target.sexRg = finder.castView(view, R.id.addressAdd_sexRg, "field 'sexRg'");
    view = finder.findRequiredView(source, R.id.addressAdd_phoneTv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.addressAdd_phoneTv, "field 'phoneTv'");
    // The region text both fills a field and gets a click listener, so one lookup serves both
    // jobs.
    view = finder.findRequiredView(source, R.id.addressAdd_addressTv1, "field 'addressTv1' and method 'onClick'");
    target.addressTv1 = finder.castView(view, R.id.addressAdd_addressTv1, "field 'addressTv1'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // handled, so rapid taps do not open the picker or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addressAdd_addressTv3, "field 'addressTv3'");
    target.addressTv3 = finder.castView(view, R.id.addressAdd_addressTv3, "field 'addressTv3'");
    view = finder.findRequiredView(source, R.id.addressAdd_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addressAdd_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameEt = null;
    target.sexRg = null;
    target.phoneTv = null;
    target.addressTv1 = null;
    target.addressTv3 = null;
  }
}
