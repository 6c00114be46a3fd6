/*
 * Binds the tab bar, pager and state layout of OrderFragment from the inflated source into its
 * fields, failing with the quoted field text if an id is missing or of the wrong type, and sets
 * the three fields to null on unbind.
 */
package com.belmelio.xspxh.module.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order__tl, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.order__tl, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.order__vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.order__vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.order_stateLayout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.order_stateLayout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.stateLayout = null;
  }
}
