/*
 * Resets a password by sending the phone number, SMS message id, verification code and new
 * password to the service, then passes the ReSetPasswordM result to the view. The wait dialog is
 * created once in the constructor and reused for every reset call.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.ReSetPasswordM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class ReSetPasswordPresenter extends BasePresenter {
    private IView.IReSetPassword view;
    private CustomDialog dialog;

    public ReSetPasswordPresenter(Context context, IView.IReSetPassword view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "请稍后...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable e) {
        // Identity mapping: the error is returned untouched.
        return e;
    }

    /**
     * 重置密码
     *
     * @param phone 手机号
     * @param msgId 短信消息ID
     * @param code  验证码
     * @param pass  密码
     */
    public void resetPass(String phone, String msgId, String code, String pass) {
        // The dialog is shown when the request is subscribed and hidden on completion. The error
        // lambda must dismiss it too, because doOnCompleted never fires after onError.
        RetrofitService.reSetPassword(phone, msgId, code, pass)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(
                        (ReSetPasswordM reSetPasswordM) -> view.resetPassword(reSetPasswordM),
                        e -> {
                            view.showError(e);
                            dialog.dismiss();
                        }
                );
    }
}
