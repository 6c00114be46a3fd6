package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class SetPasswordPresenter extends BasePresenter {

    private IView.ISetPassword view;
    private CustomDialog dialog;

    public SetPasswordPresenter(Context context, IView.ISetPassword view) {
        super(context);
        this.view = view;

        dialog = new CustomDialog(context, "请稍后...");
    }

    /**
     * Passes the error through unchanged.
     */
    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    /**
     * doOnCompleted closes the dialog only on success. That hook is skipped on error, so doOnError
     * reports the failure to the view and closes the dialog itself; the subscriber's error
     * callback then only takes the error, so it does not reach RxJava's default handler.
     */
    public void setPassword(int userId, String password, String newPassword) {
        RetrofitService.setPassword(userId, password, newPassword)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .doOnError(throwable -> {
                    view.showError(throwable);
                    dialog.dismiss();
                })
                .subscribe(
                        setPasswordM -> view.setPassword(setPasswordM),
                        this::doError
                );
    }
}
