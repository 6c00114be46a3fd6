/*
 * Sends one user-info change to the server and reports the result to the view, showing a progress
 * dialog that the back key may close. changeInfo stores the user id, new value and request tag in
 * fields, then starts the request from them. The dialog is built with this presenter as its
 * DialogPreBack, and onDialogBack cancels the running request.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.ChangeUserInfoM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

import rx.Subscription;

public class ChangeUserInfoPresenter extends BasePresenter implements CustomDialog.DialogPreBack {
    private IView.IChangeUserInfo view;
    private CustomDialog dialog;
    /**
     * Holds the latest request so onDialogBack can cancel it, and each changeInfo call replaces
     * it.
     */
    private Subscription subscription;
    private int userId;
    private String value;
    private String type;

    public ChangeUserInfoPresenter(Context context, IView.IChangeUserInfo v) {
        super(context);
        view = v;
        dialog = new CustomDialog(context, "请稍后...", this);
        dialog.isBackDismiss(true);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void changeInfo(int userId, String info, String requestTag) {
        this.userId = userId;
        this.value = info;
        this.type = requestTag;
        getSubscriptionInstance();
    }

    private Subscription getSubscriptionInstance() {
        subscription = RetrofitService.changeUserInfo(userId, value, type)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(infoM -> view.onChangeResult(infoM)
                        , throwable -> {
                            view.showError(throwable);
                            dialog.dismiss();
                        });
        return subscription;
    }

    @Override
    public void onDialogBack() {
        // The field is null before the first changeInfo call, and a request that has already
        // finished is left alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
