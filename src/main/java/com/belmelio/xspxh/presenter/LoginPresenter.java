/*
 * Logs a user in through RetrofitService and passes the LoginM reply to the ILoginView view,
 * showing a dialog while the request runs. Unlike the other presenters, this dialog can be closed
 * with the back key. Closing it that way calls onDialogBack, which drops the pending login
 * subscription so that no result reaches the view.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.LoginM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

import rx.Subscription;

public class LoginPresenter extends BasePresenter implements CustomDialog.DialogPreBack {

    private IView.ILoginView view;
    private CustomDialog dialog;
    private String user;
    private String pass;
    /**
     * Holds the latest login request so onDialogBack can cancel it. It is null until login is
     * first called.
     */
    private Subscription subscription;

    public LoginPresenter(Context context, IView.ILoginView view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "登录中...", this);
        dialog.isBackDismiss(true);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void login(String user, String pass) {
        // The credentials are stored before the request is built, because getSubscriptionInstance
        // reads these fields rather than taking parameters.
        this.user = user;
        this.pass = pass;
        getSubscriptionInstance();
    }

    private Subscription getSubscriptionInstance() {
        return subscription = RetrofitService.login(user, pass).doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss()).subscribe((LoginM loginM) -> view.loginSuccess(loginM),
                        throwable -> {
                            view.showError(throwable);
                            dialog.dismiss();
                        });
    }

    /** Cancels the pending login when the dialog is dismissed with the back key. */
    @Override
    public void onDialogBack() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
