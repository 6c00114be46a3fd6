/*
 * Fetches the banner list and passes it to the view's loadBannerData, or passes any failure to
 * showError, without showing a progress dialog.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.BannerM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;

public class BannerPresenter extends BasePresenter {
    private IView.IBannerView view;

    public BannerPresenter(Context context , IView.IBannerView v) {
        super(context);
        view = v;
    }

    @Override
    public Throwable doError(Throwable throwable) {
        return throwable;
    }

    /**
     * Only the banner list is requested, and each emitted list goes straight to the view.
     */
    public void getBannerAndWashData() {
        RetrofitService.getBannerList()
                .subscribe(bannerMs -> view.loadBannerData(bannerMs)
                        , throwable -> view.showError(throwable));
    }
}
