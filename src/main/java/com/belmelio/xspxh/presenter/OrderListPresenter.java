/*
 * Loads one page of a user's orders of a given type and passes the list or error to the view, with
 * no loading dialog.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

/**
 * <p>订单列表---presenter</p>
 */

public class OrderListPresenter extends BasePresenter {

    private IView.IOrderList view;

    public OrderListPresenter(Context context, IView.IOrderList view) {
        super(context);
        this.view = view;
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    /**
     * 订单列表
     * @param userId 用户ID
     * @param type 订单类型
     * @param page 页码
     */
    public void orderList(int userId , int type , int page){
        // Results go straight to the view; the subscription is not kept, so a request already sent
        // cannot be cancelled from here.
        RetrofitService.listOrder(userId , type , page).subscribe(orderListM -> view.listOrder(orderListM), throwable -> view.showError(throwable));
    }
}
