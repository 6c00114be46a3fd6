/*
 * Connects PayActivity's layout views to its fields and click handler when ButterKnife.bind runs,
 * and clears those fields again on unbind. bind looks up each view by id, casts it to the field's
 * type and stores it on the target. The pay button and the back button both get a debounced
 * listener that forwards to the same onViewClicked, which tells them apart by id.
 */
package com.belmelio.xspxh.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.widget.InnerListView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout missing any of these ids fails at bind time with
   * the quoted description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.pay_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pay_num, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.pay_num, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.pay_price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.pay_price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.pay_goPay, "field 'goPayBtn' and method 'onViewClicked'");
    target.goPayBtn = finder.castView(view, R.id.pay_goPay, "field 'goPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wechatRb, "field 'weChatRb'");
    target.weChatRb = finder.castView(view, R.id.pay_wechatRb, "field 'weChatRb'");
    view = finder.findRequiredView(source, R.id.pay_alipayRb, "field 'aliPayRb'");
    target.aliPayRb = finder.castView(view, R.id.pay_alipayRb, "field 'aliPayRb'");
    view = finder.findRequiredView(source, R.id.pay_typeGroup, "field 'typeGroup'");
    target.typeGroup = finder.castView(view, R.id.pay_typeGroup, "field 'typeGroup'");
    // The back view is only wired for clicks and never kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.pay_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the seven fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.numTv = null;
    target.priceTv = null;
    target.goPayBtn = null;
    target.weChatRb = null;
    target.aliPayRb = null;
    target.typeGroup = null;
  }
}
