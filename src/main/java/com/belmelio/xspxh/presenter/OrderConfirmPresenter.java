/*
 * Sends an order-confirmation request for an order and user, then passes the response or error to
 * the view while a waiting dialog is shown.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

/**
 * <p>确认完成---presenter</p>
 */

public class OrderConfirmPresenter extends BasePresenter {

    private IView.IOrderConfirm view;
    private CustomDialog dialog;
    public OrderConfirmPresenter(Context context, IView.IOrderConfirm view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context,"请稍后...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void orderConfirm(int orderId , int userId){
        // The dialog opens when the request is subscribed; doOnCompleted never runs after an
        // error, so the error callback dismisses the dialog itself.
        RetrofitService.orderConfirm(orderId , userId).doOnSubscribe(() -> {dialog.show();}).doOnCompleted(dialog::dismiss)
                .subscribe(confirmM -> {view.orderConfirm(confirmM);} , throwable -> { dialog.dismiss(); view.showError(throwable);});
    }
}
