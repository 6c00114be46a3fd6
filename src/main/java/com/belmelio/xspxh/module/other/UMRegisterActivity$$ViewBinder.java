/*
 * Connects the register screen's layout views to the activity. bind looks up each view by id in
 * the source and stores it in the matching field of the target. For the clickable views it also
 * attaches a listener that forwards the click to the one onViewClicked handler, which tells the
 * views apart by id. unbind clears the same fields afterwards. bind must run after the layout is
 * set, because every lookup is required.
 */
package com.belmelio.xspxh.module.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;

/**
 * The type bound keeps T a UMRegisterActivity, so the package-visible fields and onViewClicked can
 * be reached directly.
 */
public class UMRegisterActivity$$ViewBinder<T extends UMRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the source; the quoted description names the
        // field or method in that failure message.
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.ivPhoneDel, "field 'ivPhoneDel' and method 'onViewClicked'");
        target.ivPhoneDel = finder.castView(view, R.id.ivPhoneDel, "field 'ivPhoneDel'");
        // The debouncing listener ignores further clicks on any bound view until a queued
        // re-enable step has run on the main thread, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onViewClicked'");
        target.btnCode = finder.castView(view, R.id.btnCode, "field 'btnCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.ivCodeDel, "field 'ivCodeDel' and method 'onViewClicked'");
        target.ivCodeDel = finder.castView(view, R.id.ivCodeDel, "field 'ivCodeDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.ivPasswordDel, "field 'ivPasswordDel' and method 'onViewClicked'");
        target.ivPasswordDel = finder.castView(view, R.id.ivPasswordDel, "field 'ivPasswordDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btnBack gets only a click listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to the views.
        target.ivAvatar = null;
        target.tvName = null;
        target.etPhone = null;
        target.ivPhoneDel = null;
        target.btnCode = null;
        target.etCode = null;
        target.ivCodeDel = null;
        target.btnOk = null;
        target.etPassword = null;
        target.ivPasswordDel = null;
    }
}
