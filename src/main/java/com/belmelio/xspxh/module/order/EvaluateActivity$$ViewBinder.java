/*
 * Binds six required views of the evaluation screen to the activity's fields and wires the back
 * and commit views to its onViewClicked method. Each lookup throws if its id is missing from the
 * layout, and the click listeners filter rapid repeat clicks. Unbind clears only the six view
 * fields and leaves the listeners set.
 */
package com.belmelio.xspxh.module.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belmelio.xspxh.R;

public class EvaluateActivity$$ViewBinder<T extends com.belmelio.xspxh.module.order.EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.starTv, "field 'starTv'");
    target.starTv = finder.castView(view, R.id.starTv, "field 'starTv'");
    view = finder.findRequiredView(source, R.id.rvImg, "field 'rvImg'");
    target.rvImg = finder.castView(view, R.id.rvImg, "field 'rvImg'");
    view = finder.findRequiredView(source, R.id.label_container_1, "field 'label_container_1'");
    target.label_container_1 = finder.castView(view, R.id.label_container_1, "field 'label_container_1'");
    view = finder.findRequiredView(source, R.id.label_container_2, "field 'label_container_2'");
    target.label_container_2 = finder.castView(view, R.id.label_container_2, "field 'label_container_2'");
    view = finder.findRequiredView(source, R.id.label_container_3, "field 'label_container_3'");
    target.label_container_3 = finder.castView(view, R.id.label_container_3, "field 'label_container_3'");
    view = finder.findRequiredView(source, R.id.moreSetting_back, "method 'onViewClicked'");
    // Both clicks go to one method, which tells them apart by view id, so a new clickable id also
    // needs a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // After unbind, any later use of these fields in the activity throws NullPointerException.
    target.ratingBar = null;
    target.starTv = null;
    target.rvImg = null;
    target.label_container_1 = null;
    target.label_container_2 = null;
    target.label_container_3 = null;
  }
}
