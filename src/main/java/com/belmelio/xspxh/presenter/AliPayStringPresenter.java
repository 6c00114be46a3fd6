/*
 * Requests an Alipay payment string for an order and hands it to the view, keeping a progress
 * dialog on screen while the request runs. The constructor builds the dialog, and getString
 * subscribes to the RetrofitService call and sends either the result or the error to the view.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.AliPayStringM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class AliPayStringPresenter extends BasePresenter {
    private IView.IAliPayString view;
    private CustomDialog dialog;

    public AliPayStringPresenter(Context context, IView.IAliPayString v) {
        super(context);
        this.view = v;
        this.dialog = new CustomDialog(context, "请稍后...");
        // The back key does not close the dialog, so it stays up until the request completes or
        // fails.
        this.dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void getString(String body, String subject, String out_trade_no, String total_amount) {
        RetrofitService.aliPayString(body, subject, out_trade_no, total_amount)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(aliPayStringM -> this.view.aliPayString(aliPayStringM)
                        , throwable -> {
                            dialog.dismiss();
                            this.view.showError(throwable);
                        });
    }
}
