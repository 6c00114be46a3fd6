/*
 * Logs in with a phone number, SMS code and message id, and passes the result or the failure to an
 * ISmsLoginView. A CustomDialog built in the constructor, with isBackDismiss set to false, is
 * shown while smsLogin's request runs and is dismissed on completion or error.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class SmsLoginPresenter extends BasePresenter {

    private IView.ISmsLoginView view;
    private CustomDialog dialog;

    public SmsLoginPresenter(Context context, IView.ISmsLoginView view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "登录中...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void smsLogin(String phone, String smsCode, String msgId) {
        RetrofitService.smsLogin(phone, smsCode, msgId)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(
                         smsLoginM -> view.smsLogin(smsLoginM),
                         throwable -> {
                            // On error doOnCompleted never fires, so this callback reports the
                            // throwable and then dismisses the dialog itself.
                            view.showError(throwable);
                            dialog.dismiss();
                         });
    }
}
