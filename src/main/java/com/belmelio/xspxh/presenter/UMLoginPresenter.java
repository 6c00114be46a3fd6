/*
 * Logs in with a uid through RetrofitService and forwards the result to an IUmLogin view, or the
 * throwable to its showError.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

/**
 * UM登录
 */
public class UMLoginPresenter extends BasePresenter {

    private IView.IUmLogin view;

    public UMLoginPresenter(Context context, IView.IUmLogin view) {
        super(context);
        this.view = view;
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void login(String uid) {
        // No dialog is shown here, so both callbacks only forward to the view.
        RetrofitService.umLogin(uid).subscribe(
                umLoginM -> view.umLogin(umLoginM),
                throwable -> view.showError(throwable)
        );
    }
}
