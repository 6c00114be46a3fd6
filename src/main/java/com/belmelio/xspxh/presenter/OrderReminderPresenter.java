/*
 * Sends an order reminder request for one order id and passes the parsed OrderReminderM result to
 * the view. The constructor builds one wait dialog, and every orderReminder call reuses it: the
 * dialog is shown when the request is subscribed and hidden on completion or on error.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.OrderReminderM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class OrderReminderPresenter extends BasePresenter {
    private IView.IOrderReminder view;
    private CustomDialog dialog;

    public OrderReminderPresenter(Context context, IView.IOrderReminder view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "请稍后...");
        dialog.isBackDismiss(false);
    }
    /**
     * 处理异常信息.
     *
     * @param e
     * @return
     */
    @Override
    public Throwable doError(Throwable e) {
        // Returns the throwable unchanged.
        return e;
    }

    /**
     * 催货请求
     * @param orderId 订单Id
     */
    public void orderReminder(int orderId){
        // doOnCompleted does not run when the stream ends in an error, so the error callback
        // dismisses the dialog itself; without that step the dialog would stay on screen after a
        // failure.
        RetrofitService.orderReminder(orderId)
                .doOnSubscribe(()->dialog.show())
                .doOnCompleted(()->dialog.dismiss())
                .subscribe(
                        (OrderReminderM orderReminderM) ->view.orderReminder(orderReminderM),
                        throwable -> {
                            view.showError(throwable);
                            dialog.dismiss();
                        });
    }
}
