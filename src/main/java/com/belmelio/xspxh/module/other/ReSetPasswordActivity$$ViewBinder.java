/*
 * Binds the reset-password screen's views to the target activity's fields and routes their clicks
 * to its single onClick method. Each bound view is looked up by ID in the source, cast to the
 * field's type and stored on the target. Each clear icon, both buttons and the back view also get
 * a click listener that forwards the tapped view to target.onClick. bind must run before the
 * activity reads any of these fields, and unbind sets all ten fields back to null.
 */
package com.belmelio.xspxh.module.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

/**
 * The binder writes the target's fields directly, so those fields must stay non-private for this
 * package-level access to compile.
 */
public class ReSetPasswordActivity$$ViewBinder<T extends ReSetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures only the target and receives
    // the tapped view as its argument.
    View view;
    // The quoted description is used only in the failure message, so a missing ID stops the bind
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.resetPass_phoneEt, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.resetPass_phoneEt, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.resetPass_phoneDel, "field 'phoneDel' and method 'onClick'");
    target.phoneDel = finder.castView(view, R.id.resetPass_phoneDel, "field 'phoneDel'");
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // a double tap on the get-code or confirm button does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resetPass_getCodeBtn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = finder.castView(view, R.id.resetPass_getCodeBtn, "field 'getCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resetPass_codeEt, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.resetPass_codeEt, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.resetPass_codeDel, "field 'codeDel' and method 'onClick'");
    target.codeDel = finder.castView(view, R.id.resetPass_codeDel, "field 'codeDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resetPass_newPassEt, "field 'newPassEt'");
    target.newPassEt = finder.castView(view, R.id.resetPass_newPassEt, "field 'newPassEt'");
    view = finder.findRequiredView(source, R.id.resetPass_newPassDel, "field 'newPassDel' and method 'onClick'");
    target.newPassDel = finder.castView(view, R.id.resetPass_newPassDel, "field 'newPassDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resetPass_okPassEt, "field 'okPassEt'");
    target.okPassEt = finder.castView(view, R.id.resetPass_okPassEt, "field 'okPassEt'");
    view = finder.findRequiredView(source, R.id.resetPass_okPassDel, "field 'okPassDel' and method 'onClick'");
    target.okPassDel = finder.castView(view, R.id.resetPass_okPassDel, "field 'okPassDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resetPass_okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.resetPass_okBtn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is wired for clicks only and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.resetPass_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners stay on the views, so a click after
   * unbind would still reach target.onClick.
   */
  @Override
  public void unbind(T target) {
    target.phoneEt = null;
    target.phoneDel = null;
    target.getCodeBtn = null;
    target.codeEt = null;
    target.codeDel = null;
    target.newPassEt = null;
    target.newPassDel = null;
    target.okPassEt = null;
    target.okPassDel = null;
    target.okBtn = null;
  }
}
