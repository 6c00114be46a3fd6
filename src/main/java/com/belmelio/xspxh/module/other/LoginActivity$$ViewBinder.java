/*
 * Looks up the login screen's views in a given source, stores four of them in the activity's
 * fields and sends clicks on nine views to the activity's single onClick method, which tells them
 * apart by view id. bind must run after the layout is set, because every lookup is required.
 * unbind clears only the stored fields.
 */
package com.belmelio.xspxh.module.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class LoginActivity$$ViewBinder<T extends com.belmelio.xspxh.module.other.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the same view variable, so a listener set right after a lookup belongs to
   * that view. The quoted text names the field or method in the error raised when a required view
   * is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_inputUsername, "field 'inputUserEt'");
    target.inputUserEt = finder.castView(view, R.id.login_inputUsername, "field 'inputUserEt'");
    view = finder.findRequiredView(source, R.id.login_inputPassword, "field 'inputPassEt'");
    target.inputPassEt = finder.castView(view, R.id.login_inputPassword, "field 'inputPassEt'");
    // Both clear icons are stored in fields and also handle clicks, so one lookup serves the field
    // and the handler.
    view = finder.findRequiredView(source, R.id.login_username_delete, "field 'userDel' and method 'onClick'");
    target.userDel = finder.castView(view, R.id.login_username_delete, "field 'userDel'");
    // Each listener is a DebouncingOnClickListener, which drops rapid repeat clicks before passing
    // the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_delete, "field 'passDel' and method 'onClick'");
    target.passDel = finder.castView(view, R.id.login_password_delete, "field 'passDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only click sources. No field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_loginBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forgetPassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_smsLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the four view references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.inputUserEt = null;
    target.inputPassEt = null;
    target.userDel = null;
    target.passDel = null;
  }
}
