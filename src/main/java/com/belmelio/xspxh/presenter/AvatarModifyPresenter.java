/*
 * Uploads a new avatar image for a user and passes the server's response to the view, keeping a
 * progress dialog up that the back key cannot close. avatarModify is the only entry point: the
 * dialog is shown on subscribe and closed on completion or on error.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.AvatarModifyM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

import okhttp3.MultipartBody;

public class AvatarModifyPresenter extends BasePresenter {
    private IView.IAvatarModify view;
    private CustomDialog dialog;

    public AvatarModifyPresenter(Context context, IView.IAvatarModify v) {
        super(context);
        this.view = v;
        this.dialog = new CustomDialog(context, "上传中...");
        this.dialog.isBackDismiss(false);
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    public void avatarModify(MultipartBody.Part images ,Integer userId) {
        RetrofitService.avatarModify(images , userId)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(m -> this.view.onUpdated(m)
                        , throwable -> {
                            // doOnCompleted does not run on error, so the dialog must also be
                            // dismissed here.
                            view.showError(throwable);
                            dialog.dismiss();
                        });
    }
}
