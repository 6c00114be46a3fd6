/*
 * Submits a pick-up request and hands the PickUpM result to the view. The request carries a user
 * id, a pick-up time, an address id, a remark and a product list that is already serialized to a
 * string. One wait dialog, made in the constructor, wraps every request: it is shown on subscribe
 * and dismissed on completion or in the error path.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.PickUpM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class PickUpPresenter extends BasePresenter {
    private IView.IPickUp view;
    private CustomDialog dialog;

    public PickUpPresenter(Context context, IView.IPickUp view) {
        super(context);
        this.view = view;
        dialog = new CustomDialog(context, "请稍后...");
        dialog.isBackDismiss(false);
    }

    /**
     * 处理异常信息.
     *
     * @param e
     * @return
     */
    @Override
    public Throwable doError(Throwable e) {
        // Returns the given throwable as is; no mapping happens here.
        return e;
    }

    /**
     * 提货请求
     *
     * @param userId       用户Id
     * @param pickUpTime   提货时间
     * @param addressId    地址Id
     * @param remark       备注
     * @param jsonProducts 商品列表字符串
     */
    public void pickUp(int userId, String pickUpTime, int addressId, String remark, String jsonProducts) {
        // The product list reaches the service exactly as the caller's string, with no parsing or
        // checks here. On failure, view.showError runs and then the dialog is dismissed by hand,
        // because doOnCompleted is skipped for streams that fail.
        RetrofitService.pickUp(userId, pickUpTime, addressId, remark, jsonProducts)
                .doOnSubscribe(() -> dialog.show())
                .doOnCompleted(() -> dialog.dismiss())
                .subscribe(
                        (PickUpM pickUpM) -> view.pickUp(pickUpM),
                        throwable -> {
                            view.showError(throwable);
                            dialog.dismiss();
                        });
    }
}
