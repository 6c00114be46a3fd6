/*
 * Requests the car-wash process details and forwards the result to the view's loadWashDetail, or
 * the error to showError; no dialog is shown.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.WashDetailM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

/**
 * 描述: 洗车流程 <br>
 */
public class WashDetailPresenter extends BasePresenter {

    private IView.IWashDetailView view;

    public WashDetailPresenter(Context context, IView.IWashDetailView view) {
        super(context);
        this.view = view;
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void getWashDetail(){
        // The request takes no arguments, and each call subscribes anew.
        RetrofitService.washDetail()
                .subscribe(washDetailM -> view.loadWashDetail(washDetailM),throwable -> view.showError(throwable));
    }
}
