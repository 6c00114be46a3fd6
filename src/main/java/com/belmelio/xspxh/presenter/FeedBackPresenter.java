/*
 * Sends a feedback title and content for a numeric user id and passes the FeedbackM reply to the
 * IFeedback view, with a wait dialog the back key cannot close.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.FeedbackM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class FeedBackPresenter extends BasePresenter {

    private IView.IFeedback view;
    private CustomDialog dialog;

    public FeedBackPresenter(Context context, IView.IFeedback view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "正在反馈，请稍等...");
        dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void feedback(int userID, String title, String content){
        RetrofitService.feedback(userID, title, content).doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss()).subscribe((FeedbackM feedbackM) -> view.feedback(feedbackM), throwable -> {
            view.showError(throwable);
            dialog.dismiss();
        });
    }
}
