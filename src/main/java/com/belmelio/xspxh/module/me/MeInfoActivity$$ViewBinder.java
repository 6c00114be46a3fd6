/*
 * Connects the MeInfoActivity layout to the activity. bind looks up each view by resource id and
 * stores five of them in the activity's package-private fields. It sends clicks from nine views to
 * the activity's single onClick(View), which tells them apart by id. unbind clears only those five
 * fields and leaves the click listeners on the views.
 */
package com.belmelio.xspxh.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class MeInfoActivity$$ViewBinder<T extends MeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, quoting this description in its
    // message. This view is both a field and a click target, so it also gets a listener.
    view = finder.findRequiredView(source, R.id.meInfo_imgIv, "field 'imgIv' and method 'onClick'");
    // castView casts to the field's declared type, ImageView here, and reports the same
    // description if the view is of another type.
    target.imgIv = finder.castView(view, R.id.meInfo_imgIv, "field 'imgIv'");
    // DebouncingOnClickListener calls doClick only when no other debounced click is still pending.
    // A quick double tap therefore starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_informationTv, "field 'informationTv'");
    target.informationTv = finder.castView(view, R.id.meInfo_informationTv, "field 'informationTv'");
    view = finder.findRequiredView(source, R.id.meInfo_nicknameTv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.meInfo_nicknameTv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.meInfo_sexTv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.meInfo_sexTv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.meInfo_birthdayTv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.meInfo_birthdayTv, "field 'birthdayTv'");
    // From here on the views are click targets only, with no field. Each one reuses the local view
    // variable and hands the clicked view to the same onClick.
    view = finder.findRequiredView(source, R.id.meInfo_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_imgRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_informationRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_nicknameRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_sexRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_birthdayRl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_modifyPassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.meInfo_exitLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the listeners set in bind still point at target.
   */
  @Override public void unbind(T target) {
    target.imgIv = null;
    target.informationTv = null;
    target.nicknameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
  }
}
