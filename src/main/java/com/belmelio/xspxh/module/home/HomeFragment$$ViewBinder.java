/*
 * Wires a HomeFragment to its layout. bind looks up each required view by id in source through the
 * finder and casts it into the matching fragment field. Every clickable view gets a
 * DebouncingOnClickListener that forwards the click to the fragment's single onClick, which then
 * branches on the view id. bind must run before the fragment reads any of these fields, and unbind
 * clears them once the view is torn down.
 */
package com.belmelio.xspxh.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.stx.xhb.xbanner.XBanner;
import com.belmelio.xspxh.R;

public class HomeFragment$$ViewBinder<T extends com.belmelio.xspxh.module.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails here, with the quoted description in the
    // message, rather than leaving a null field for later code to trip on.
    view = finder.findRequiredView(source, R.id.home_bannerView, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.home_bannerView, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.home_mapView, "field 'mContainerLayout'");
    target.mContainerLayout = finder.castView(view, R.id.home_mapView, "field 'mContainerLayout'");
    view = finder.findRequiredView(source, R.id.home_yiTv, "field 'yiTv' and method 'onClick'");
    target.yiTv = finder.castView(view, R.id.home_yiTv, "field 'yiTv'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap on a wash category opens its screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_xieTv, "field 'xieTv' and method 'onClick'");
    target.xieTv = finder.castView(view, R.id.home_xieTv, "field 'xieTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_baoTv, "field 'baoTv' and method 'onClick'");
    target.baoTv = finder.castView(view, R.id.home_baoTv, "field 'baoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_juTv, "field 'juTv' and method 'onClick'");
    target.juTv = finder.castView(view, R.id.home_juTv, "field 'juTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_sheTv, "field 'sheTv' and method 'onClick'");
    target.sheTv = finder.castView(view, R.id.home_sheTv, "field 'sheTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_click_orderBtn, "field 'orderBtn' and method 'onClick'");
    target.orderBtn = finder.castView(view, R.id.home_click_orderBtn, "field 'orderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location button and the online service entry are bound for clicks only, with no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.home_locationBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.onlineServer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once the eight fields are nulled, any later access through them fails at once instead of
    // reaching a view that is no longer shown.
    target.bannerView = null;
    target.mContainerLayout = null;
    target.yiTv = null;
    target.xieTv = null;
    target.baoTv = null;
    target.juTv = null;
    target.sheTv = null;
    target.orderBtn = null;
  }
}
