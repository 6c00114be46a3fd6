/*
 * Loads the current sale activities without any parameters. It hands the SaleActivitiesM result to
 * view.loadSuccess, or the error to view.showError. No progress dialog is involved, so neither
 * path has anything to dismiss.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.SaleActivitiesM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

/*
 * description:当前活动Presenter
 */
public class SaleActivitiesPresenter extends BasePresenter{

    private IView.ISaleActivities view;
    public SaleActivitiesPresenter(Context context, IView.ISaleActivities saleActivities) {
        super(context);
        this.view = saleActivities;
    }

    /**
     * 处理异常信息.
     *
     * @param e
     * @return
     */
    @Override
    public Throwable doError(Throwable e) {
        // Returns e untouched.
        return e;
    }

    /**
     * 获取活动数据
     */
    public void getData(){
        // Only onNext and onError handlers are supplied; completion needs no handler here because
        // no dialog is shown.
        RetrofitService.saleActivities()
                .subscribe(
                        (SaleActivitiesM t) -> view.loadSuccess(t),
                        e -> view.showError(e)

                );
    }
}
