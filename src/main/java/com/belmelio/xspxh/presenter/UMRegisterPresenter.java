/*
 * Sends a registration request with the given account and profile fields, then passes the parsed
 * result or the error to the registration view, with a wait dialog shown while it runs.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.UMRegisterM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

/**
 * 描述: 注册 <br>
 */
public class UMRegisterPresenter extends BasePresenter {

    private IView.IUmRegister view;
    private CustomDialog dialog;

    public UMRegisterPresenter(Context context, IView.IUmRegister view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context,"请稍等...");
        // The back key cannot close the dialog, so it stays up until the request ends.
        dialog.isBackDismiss(false);
    }

    @Override public Throwable doError(Throwable e) {
        return null;
    }

    public void umRegister(String uid, String phone, String password, String msgId,String code,String nickname,String avatar){
        RetrofitService.umRegister(uid,phone,password,msgId,code,nickname,avatar)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(umRegisterM -> view.umRegister(umRegisterM), throwable -> {
                    // doOnCompleted does not run when the request fails, so the dialog is closed
                    // here instead.
                    dialog.dismiss();
                    view.showError(throwable);
                });
    }
}
