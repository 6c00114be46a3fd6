/*
 * Fetches a user's information by id and forwards the result or the error to the view, with no
 * loading dialog.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.UserInfoM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

/**
 * 描述: 我的信息 <br>
 */
public class UserInfoPresenter extends BasePresenter {

    private IView.IGetUserInfo view;

    public UserInfoPresenter(Context context, IView.IGetUserInfo view) {
        super(context);
        this.view = view;
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }


    public void getUserInfo(String userId) {
        // Each call starts a new request, and the returned subscription is not kept, so it cannot
        // be cancelled from here.
        RetrofitService.getUserInfo(userId)
                .subscribe(userInfoM -> view.loadUserInfo(userInfoM), throwable -> view.showError(throwable));
    }
}
