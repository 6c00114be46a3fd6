/*
 * Looks up each view that DetailActivity's fields and click handler need in the given source,
 * stores it on the target or attaches a listener, and clears those fields again on unbind. bind
 * must run after the layout is set, because every lookup is required and a missing id makes the
 * finder fail with the quoted field or method description. Three views (back, cart summary and
 * pick-up) get listeners that all call the same onViewClicked, which tells them apart by view id.
 */
package com.belmelio.xspxh.module.home.washdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.statelayout.StateLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.widget.NoScrollViewPager;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view and fails if it is absent,
    // then castView converts it to the field's declared type, using the same description in any
    // error.
    view = finder.findRequiredView(source, R.id.wdStateLayout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.wdStateLayout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.wdTabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.wdTabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.wdViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.wdViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.wdBomCarIv, "field 'bmCarIv'");
    target.bmCarIv = finder.castView(view, R.id.wdBomCarIv, "field 'bmCarIv'");
    view = finder.findRequiredView(source, R.id.wdBomCarNumTv, "field 'bmCarNumTv'");
    target.bmCarNumTv = finder.castView(view, R.id.wdBomCarNumTv, "field 'bmCarNumTv'");
    view = finder.findRequiredView(source, R.id.wdBomPriceTv, "field 'bmPriceTv'");
    target.bmPriceTv = finder.castView(view, R.id.wdBomPriceTv, "field 'bmPriceTv'");
    view = finder.findRequiredView(source, R.id.wdBomOldPriceTv, "field 'bmOldPriceTv'");
    target.bmOldPriceTv = finder.castView(view, R.id.wdBomOldPriceTv, "field 'bmOldPriceTv'");
    view = finder.findRequiredView(source, R.id.wdBomPriceLL, "field 'priceLL'");
    target.priceLL = finder.castView(view, R.id.wdBomPriceLL, "field 'priceLL'");
    view = finder.findRequiredView(source, R.id.wdBomLL, "field 'bmLL'");
    target.bmLL = finder.castView(view, R.id.wdBomLL, "field 'bmLL'");
    view = finder.findRequiredView(source, R.id.wdBack, "method 'onViewClicked'");
    // The debouncing listener filters rapid repeat taps before passing the view on, so a quick
    // double tap on back or pick-up does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wdBomShowDialogLL, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wdBomPickup, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // Only the nine bound fields are reset here; the click listeners stay attached to their views.
    target.stateLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.bmCarIv = null;
    target.bmCarNumTv = null;
    target.bmPriceTv = null;
    target.bmOldPriceTv = null;
    target.priceLL = null;
    target.bmLL = null;
  }
}
