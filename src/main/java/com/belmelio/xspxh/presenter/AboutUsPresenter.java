package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.utils.SPUtils;

public class AboutUsPresenter extends BasePresenter{

    private SPUtils spUtils;

    public AboutUsPresenter(Context context) {
        super(context);
        spUtils=new SPUtils(context,"about_us");
    }

    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    /**
     * Caches the fetched content under "about_us_data" only when msg is 1. Any other code, or a
     * failed request, leaves the stored value as it was.
     */
    public void getData(){
        RetrofitService.aboutUs()
                .subscribe(usM -> {
                    switch(usM.getMsg()){
                        case 1:
                            spUtils.putString("about_us_data",usM.getData().getContent());
                            break;
                    }
                }, this::doError);
    }
}
