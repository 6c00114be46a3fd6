/*
 * Connects the SMS login screen's layout to its activity. bind looks up each view by id in source
 * and stores six of them in the target's fields. It routes clicks from six views to the target's
 * single onClick method, which tells them apart by id. unbind only clears the stored fields, so it
 * comes after bind, and the click listeners stay on the views.
 */
package com.belmelio.xspxh.module.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class LoginSmsActivity$$ViewBinder<T extends com.belmelio.xspxh.module.other.LoginSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure. castView then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.loginSms_phoneEt, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.loginSms_phoneEt, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.loginSms_phoneDel, "field 'phoneDel' and method 'onClick'");
    target.phoneDel = finder.castView(view, R.id.loginSms_phoneDel, "field 'phoneDel'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginSms_getCode, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = finder.castView(view, R.id.loginSms_getCode, "field 'getCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginSms_codeEt, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.loginSms_codeEt, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.loginSms_codeDel, "field 'codeDel' and method 'onClick'");
    target.codeDel = finder.castView(view, R.id.loginSms_codeDel, "field 'codeDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginSms_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.loginSms_login, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back and tip views are needed only for their click listeners, so no field of the target
    // holds them.
    view = finder.findRequiredView(source, R.id.loginSms_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginSms_tip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the six fields releases the target's references to the views; the listeners set in
    // bind are left in place.
    target.phoneEt = null;
    target.phoneDel = null;
    target.getCodeBtn = null;
    target.codeEt = null;
    target.codeDel = null;
    target.loginBtn = null;
  }
}
