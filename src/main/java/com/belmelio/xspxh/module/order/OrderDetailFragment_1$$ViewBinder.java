/*
 * Binds the two views OrderDetailFragment_1 uses, the row container and the state layout, from the
 * inflated source into its fields, and sets both to null on unbind so the fragment holds no views
 * after teardown.
 */
package com.belmelio.xspxh.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.widget.UnderLineLinearLayout;

public class OrderDetailFragment_1$$ViewBinder<T extends OrderDetailFragment_1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent, so the layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.orderDetailLeft_underLineLayout, "field 'underLineLayout'");
    target.underLineLayout = finder.castView(view, R.id.orderDetailLeft_underLineLayout, "field 'underLineLayout'");
    view = finder.findRequiredView(source, R.id.orderDetailLeft_stateLayout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.orderDetailLeft_stateLayout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.underLineLayout = null;
    target.stateLayout = null;
  }
}
