/*
 * Connects AliPayResultActivity's four view fields to their layout ids and sends clicks on tvLeft
 * and tvRight to its single onViewClicked handler. bind must run after the activity's content view
 * is set, because every lookup is required. unbind clears the fields but leaves the click
 * listeners on the views.
 */
package com.belmelio.xspxh.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class AliPayResultActivity$$ViewBinder<T extends com.belmelio.xspxh.module.home.AliPayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.textView, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
    // Both buttons get the same kind of debounced listener, so a rapid second tap is dropped, and
    // onViewClicked tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.tvResult = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
