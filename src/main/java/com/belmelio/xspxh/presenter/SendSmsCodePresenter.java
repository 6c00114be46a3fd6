/*
 * Requests an SMS code for a phone number and passes the reply or the failure to an
 * ISendSmsCodeView. One CustomDialog, built in the constructor, is shown as sendCode subscribes
 * and hidden when the request completes or fails.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class SendSmsCodePresenter extends BasePresenter {

    private IView.ISendSmsCodeView view;
    private CustomDialog dialog;

    public SendSmsCodePresenter(Context context, IView.ISendSmsCodeView view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "请稍后...");
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void sendCode(String phone) {
        RetrofitService.sendCode(phone)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(
                        smsCodeM -> view.smsCode(smsCodeM),
                        throwable -> {
                            // doOnCompleted does not run when the request fails, so this callback
                            // must dismiss the dialog itself after reporting the throwable.
                            view.showError(throwable);
                            dialog.dismiss();
                        });
    }
}
