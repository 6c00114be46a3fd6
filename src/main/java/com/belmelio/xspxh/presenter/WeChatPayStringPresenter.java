/*
 * Requests a WeChat Pay string for an order from its description, trade number and total fee, with
 * a wait dialog shown while the request runs. The result goes to the view's weChatPayString and
 * any error goes to showError.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.WeChatPayStringM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

/**
 * 描述: 获取微信支付字符串 <br>
 */
public class WeChatPayStringPresenter extends BasePresenter {

    private IView.IWeChatPayString view;
    private CustomDialog dialog;

    public WeChatPayStringPresenter(Context context, IView.IWeChatPayString view) {
        super(context);
        this.view = view;

        dialog = new CustomDialog(context,"请稍后...");
        dialog.isBackDismiss(false);
    }


    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    public void getString(String body,String out_trade_no,String total_fee){
        // The three values are passed through as strings, and total_fee is neither checked nor
        // converted here.
        RetrofitService.weChatPayString(body,out_trade_no,total_fee)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(weChatPayStringM -> view.weChatPayString(weChatPayStringM),throwable -> {
                    view.showError(throwable);
                    // The dialog is dismissed here because doOnCompleted is skipped on error.
                    dialog.dismiss();
                });
    }
}
