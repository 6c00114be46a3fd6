/*
 * Deletes an order by id and passes the response or error to the view, showing a waiting dialog
 * from subscription until the request completes or fails.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

/**
 * <p>订单删除---presenter</p>
 */

public class OrderDelPresenter extends BasePresenter {

    private IView.IOrderDel view;
    private CustomDialog dialog;
    public OrderDelPresenter(Context context, IView.IOrderDel view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context,"请稍后...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void del(int orderId){
        // Completion is skipped when the stream errors, so the error handler closes the dialog
        // before reporting the failure to the view.
        RetrofitService.orderDel(orderId).doOnSubscribe(() -> { dialog.show(); }).doOnCompleted(() -> {dialog.dismiss();}).subscribe(delM -> {view.orderDel(delM);} , throwable -> { dialog.dismiss(); view.showError(throwable);});
    }
}
