/*
 * Connects a RegisterActivity's views to its fields and its single click handler. bind looks up
 * each required view by id in source through the Finder, casts it into the matching field, and on
 * the eight clickable views installs a listener that forwards to target.onClick. unbind later
 * clears the eleven view fields.
 */
package com.belmelio.xspxh.module.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

/**
 * T is bounded by RegisterActivity, so target's package-visible view fields and onClick can be
 * reached directly, and a subclass can reuse this binder.
 */
public class RegisterActivity$$ViewBinder<T extends com.belmelio.xspxh.module.other.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found just before it; moving a pair apart would attach the listener to the wrong view.
    View view;
    // The quoted text names the binding for the error ButterKnife raises when the id is missing
    // from the layout, so a layout without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.register_phoneEt, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.register_phoneEt, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.register_phoneDel, "field 'phoneDel' and method 'onClick'");
    target.phoneDel = finder.castView(view, R.id.register_phoneDel, "field 'phoneDel'");
    // The debouncing listener drops a click that comes in right after another, so a quick double
    // tap does not run onClick, and the request it starts, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code button gets both a field, used for its countdown label and enabled state, and the
    // shared handler.
    view = finder.findRequiredView(source, R.id.register_getCodeBtn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = finder.castView(view, R.id.register_getCodeBtn, "field 'codeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_codeEt, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.register_codeEt, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.register_codeDel, "field 'codeDel' and method 'onClick'");
    target.codeDel = finder.castView(view, R.id.register_codeDel, "field 'codeDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_newPassEt, "field 'newPassEt'");
    target.newPassEt = finder.castView(view, R.id.register_newPassEt, "field 'newPassEt'");
    view = finder.findRequiredView(source, R.id.register_newPassDel, "field 'newPassDel' and method 'onClick'");
    target.newPassDel = finder.castView(view, R.id.register_newPassDel, "field 'newPassDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_okPassEt, "field 'okPassEt'");
    target.okPassEt = finder.castView(view, R.id.register_okPassEt, "field 'okPassEt'");
    view = finder.findRequiredView(source, R.id.register_okPassDel, "field 'okPassDel' and method 'onClick'");
    target.okPassDel = finder.castView(view, R.id.register_okPassDel, "field 'okPassDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is bound as a field only; its check listener is set in code by the activity.
    view = finder.findRequiredView(source, R.id.register_checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.register_checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.register_okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.register_okBtn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and agreement have a handler but no field, which is why unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No branch in onClick handles this id, so a click here goes through the switch without
    // effect.
    view = finder.findRequiredView(source, R.id.register_argument, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    // Must follow the same field list as bind; a field added there but not here would keep its
    // view after unbinding.
    target.phoneEt = null;
    target.phoneDel = null;
    target.codeBtn = null;
    target.codeEt = null;
    target.codeDel = null;
    target.newPassEt = null;
    target.newPassDel = null;
    target.okPassEt = null;
    target.okPassDel = null;
    target.checkBox = null;
    target.okBtn = null;
  }
}
