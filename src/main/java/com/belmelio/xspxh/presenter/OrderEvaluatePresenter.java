/*
 * Submits an order review to the server and passes the reply or error to the view. The review is
 * made of uploaded file parts, tags, text and a score for an order and user. A waiting dialog
 * stays up from subscription until the request completes or fails.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

import okhttp3.MultipartBody;

/**
 * <p>评价---presenter</p>
 */

public class OrderEvaluatePresenter extends BasePresenter {

    private IView.IOrderEvaluate view;
    private CustomDialog dialog;
    public OrderEvaluatePresenter(Context context, IView.IOrderEvaluate view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context,"请稍等...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void orderEvaluate(MultipartBody.Part[] file , Integer orderId , Integer userId , String tags , String content , Integer score){
        // On error the view is told first and the dialog is dismissed after, because doOnCompleted
        // does not run once the stream errors.
        RetrofitService.orderEvaluate(file , orderId , userId , tags , content , score).doOnSubscribe(() -> { dialog.show();}).doOnCompleted(() -> {dialog.dismiss();}).subscribe(evaluateM -> {view.orderEvaluate(evaluateM);} , throwable -> {view.showError(throwable); dialog.dismiss();});
    }
}
