/*
 * Fetches one order's details and forwards the result or error to the view, with no waiting
 * dialog.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

/**
 * <p>订单详情---presenter</p>
 */

public class OrderDetailPresenter extends BasePresenter {
    private IView.IOrderDetail view;
    public OrderDetailPresenter(Context context, IView.IOrderDetail view) {
        super(context);
        this.view = view;
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void getOrderDetail(int orderId){
        // Subscribing starts the request; the subscription is not kept, so each call issues a new
        // request and none can be cancelled from here.
        RetrofitService.orderDetail(orderId).subscribe(detailM -> {view.orderDetail(detailM);} , throwable -> {view.showError(throwable);});
    }
}
