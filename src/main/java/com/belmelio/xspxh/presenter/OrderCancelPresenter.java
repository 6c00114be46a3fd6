/*
 * Cancels an order for a user with a reason text and passes the OrderCancelM reply to the
 * IOrderCancel view, showing a wait dialog that the back key cannot close.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.OrderCancelM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class OrderCancelPresenter extends BasePresenter {

    private IView.IOrderCancel view;
    private CustomDialog dialog;

    public OrderCancelPresenter(Context context, IView.IOrderCancel view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "正在取消订单，请稍后...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void orderCancel(int orderId, int userId, String content){
        RetrofitService.orderCancel(orderId, userId, content).doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss()).subscribe((OrderCancelM cancelM) -> view.orderCancel(cancelM), throwable -> {
            // On failure the dialog is closed before the view shows the error. On success,
            // doOnCompleted closes it only after view.orderCancel has received the reply.
            dialog.dismiss();
            view.showError(throwable);
        });
    }
}
