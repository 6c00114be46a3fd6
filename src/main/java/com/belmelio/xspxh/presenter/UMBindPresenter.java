/*
 * Binds a phone number and password to a uid through RetrofitService and hands the result or the
 * failure to an IUmBind view. The CustomDialog made in the constructor, with isBackDismiss set to
 * false, is shown on subscribe and closed on completion or error.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

/**
 * UM手机绑定
 */
public class UMBindPresenter extends BasePresenter {

    private IView.IUmBind view;
    private CustomDialog dialog;

    public UMBindPresenter(Context context, IView.IUmBind view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "正在绑定...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void umBind(String uid, String phone, String psw) {
        RetrofitService.umBind(uid, phone, psw)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(
                        umBindM -> view.umBind(umBindM),
                        throwable -> {
                            // Dismisses the dialog before reporting the error, because
                            // doOnCompleted does not run when the request fails.
                            dialog.dismiss();
                            view.showError(throwable);
                        });
    }
}
