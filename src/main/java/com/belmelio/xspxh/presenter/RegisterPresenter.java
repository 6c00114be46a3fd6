/*
 * Registers a user from a phone number, password, SMS code and session id, and forwards the
 * RegisterM result to the view. The dialog shows its own registering message, and the constructor
 * does not call isBackDismiss on it.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.RegisterM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

/*
 * description:注册Presenter
 */
public class RegisterPresenter extends BasePresenter {

    private IView.IRegisterView view;
    private CustomDialog dialog;

    public RegisterPresenter(Context context, IView.IRegisterView view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "注册中...");

    }

    /**
     * 处理异常信息.
     *
     * @param e
     * @return
     */
    @Override
    public Throwable doError(Throwable e) {
        // Returns the error unchanged.
        return e;
    }

    /**
     * 注册
     *
     * @param phone     手机号
     * @param pass      密码
     * @param smsCode   验证码
     * @param sessionId 会话ID
     */
    public void register(String phone, String pass, String smsCode, String sessionId) {
        // The arguments go to the service in this order: phone, pass, smsCode, sessionId. On
        // failure, errors reach view.showError before the dialog is dismissed; on success, the
        // code relies on doOnCompleted to close the dialog.
        RetrofitService.register(phone, pass, smsCode, sessionId)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe((RegisterM registerM) -> view.register(registerM),
                        e -> {
                            view.showError(e);
                            dialog.dismiss();
                        });
    }
}
