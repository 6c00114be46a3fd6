/*
 * Places a quick order through RetrofitService and passes the FastOrderM reply to the IOrderFast
 * view. A wait dialog is shown when the request is subscribed and closed when it completes or
 * fails.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.FastOrderM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class FastOrderPresenter extends BasePresenter {
    private IView.IOrderFast view;
    private CustomDialog dialog;

    public FastOrderPresenter(Context context, IView.IOrderFast view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "请稍后...");
        // The back key cannot close this dialog, so the user has to wait until the request ends.
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void fastOrder(String userId, int addressId, String receiveTime, String remark){
        // onNext reaches the view before doOnCompleted runs, so on success the dialog stays open
        // until after view.fastOrder has returned.
        RetrofitService.fastOrder(userId, addressId, receiveTime, remark).doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss()).subscribe((FastOrderM fastOrderM) -> view.fastOrder(fastOrderM), throwable -> {
            view.showError(throwable);
            dialog.dismiss();
        });
    }
}
