/*
 * Binds the password screen's two input fields and their clear icons from the given source onto
 * the activity's fields. It also routes clicks on both clear icons, the back button and the save
 * button to the activity's single onViewClicked handler. unbind clears only the four field
 * references and leaves the click listeners attached.
 */
package com.belmelio.xspxh.module.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the source, and the description string names
        // the field or method in that failure message.
        view = (View) finder.findRequiredView(source, R.id.setPass_newPassEt, "field 'newPassEt'");
        target.newPassEt = (EditText) finder.castView(view, R.id.setPass_newPassEt, "field 'newPassEt'");
        view = (View) finder.findRequiredView(source, R.id.setPass_newPassDel, "field 'newPassDel' and method 'onViewClicked'");
        target.newPassDel = (ImageView) finder.castView(view, R.id.setPass_newPassDel, "field 'newPassDel'");
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on a clear icon
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setPass_okPassEt, "field 'okPassEt'");
        target.okPassEt = (EditText) finder.castView(view, R.id.setPass_okPassEt, "field 'okPassEt'");
        view = (View) finder.findRequiredView(source, R.id.setPass_okPassDel, "field 'okPassDel' and method 'onViewClicked'");
        target.okPassDel = (ImageView) finder.castView(view, R.id.setPass_okPassDel, "field 'okPassDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back and save get a listener but no field, so unbind has nothing to reset for them.
        view = (View) finder.findRequiredView(source, R.id.setPass_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setPass_save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields assigned in bind are nulled here, so the activity stops referencing its
     * views. Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.newPassEt = null;
        target.newPassDel = null;
        target.okPassEt = null;
        target.okPassDel = null;
    }
}
