/*
 * Connects the profile fragment's avatar, nickname, signature and menu-container views to its
 * fields, and sends clicks on the title, service-phone and online-service views to onViewClick.
 * The menu rows added at runtime are not bound here; the fragment gives them its own listener.
 * unbind clears the four fields.
 */
package com.belmelio.xspxh.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if source lacks the id, and the quoted text names the field or method in
    // that error.
    view = finder.findRequiredView(source, R.id.me_img, "field 'meImgIV'");
    target.meImgIV = finder.castView(view, R.id.me_img, "field 'meImgIV'");
    view = finder.findRequiredView(source, R.id.me_nickname, "field 'meNicknameTV'");
    target.meNicknameTV = finder.castView(view, R.id.me_nickname, "field 'meNicknameTV'");
    view = finder.findRequiredView(source, R.id.me_autograph, "field 'meAutographTV'");
    target.meAutographTV = finder.castView(view, R.id.me_autograph, "field 'meAutographTV'");
    view = finder.findRequiredView(source, R.id.me_container, "field 'containerLL'");
    target.containerLL = finder.castView(view, R.id.me_container, "field 'containerLL'");
    view = finder.findRequiredView(source, R.id.me_title, "method 'onViewClick'");
    // The debounced listener ignores a second tap that arrives while the first is still being
    // handled, so one tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_serverPhone, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_onlineServer, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.meImgIV = null;
    target.meNicknameTV = null;
    target.meAutographTV = null;
    target.containerLL = null;
  }
}
