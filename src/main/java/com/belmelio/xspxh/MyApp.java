/*
 * Runs once per process to configure every third-party SDK the app uses before any screen opens.
 * Share platform keys are set in an instance initializer at construction, and onCreate then stores
 * the application as a static context and calls each private init step in a fixed order. The steps
 * cover the Bmob backend, Umeng share and analytics, the WeChat API, JPush, toasts, the Retrofit
 * service, the EaseUI chat SDK, and the GalleryFinal photo picker. Other code reaches the
 * application through getContext.
 */
package com.belmelio.xspxh;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.update.BmobUpdateAgent;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.utils.ToastUtils;
import com.belmelio.xspxh.utils.UIImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;


public class MyApp extends Application {
    public static Context context;

    {
        // The instance initializer runs when the Application object is constructed, which is
        // before onCreate, so the WeChat and QQ keys are registered before _initUM configures the
        // share API.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context stays null until this line, so getContext returns null if it is
        // called before onCreate.
        context = this;
        // Every SDK is set up here on the main thread, so all are ready when the first activity
        // opens, and Glide's tag id is set before any load.
        _initBmob();
        _initUM();
        _initWeChatPay();
        _initJPush();
        _initToast();
        _initConfig();
        _initEaseUI();
        _initGalleryFinal();
    }


    private void _initBmob() {
        //第一：默认初始化
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        // Passing false turns off the backend SDK's update check for this app.
        BmobUpdateAgent.setUpdateCheckConfig(false);
    }

    private void _initWeChatPay() {
        // The API object is created without an app id, and registerApp below supplies it.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void _initUM() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.isOpenShareEditActivity(false);
        // Sina and Facebook auth type 1 and LinkedIn scope 0 are passed through as they stand to
        // the share SDK.
        config.setSinaAuthType(1);
        config.setFacebookAuthType(1);
        config.setShareToLinkedInFriendScope(0);
        UMShareAPI.get(this).setShareConfig(config);

        // Encrypted analytics reporting is enabled only on API 23 and above, so older devices keep
        // the SDK's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MobclickAgent.enableEncrypt(true);
        }
    }

    private void _initJPush() {
        // 初始化JPush
        JPushInterface.init(this);
    }

    private void _initToast() {
        ToastUtils.init(this);
    }

    private void _initEaseUI() {
        // The options carry the Huawei push id into the chat SDK's init, so they must be built
        // before init is called.
        EMOptions options = new EMOptions();
        options.setHuaweiPushAppId("YOUR_HUAWEI_PUSH_APP_ID");
        //初始化环信SDK
        EaseUI.getInstance().init(this, options);
    }

    private void _initConfig() {
        RetrofitService.init();
    }

    /**
     * Returns the Application stored in onCreate, not an Activity, so it must not be used for UI
     * that needs an activity theme.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Builds a theme from app colour resources and a function config with square cropping that is
     * forced after editing. It wraps both with UIImageLoader in a CoreConfig and hands that config
     * to GalleryFinal.
     */
    private void _initGalleryFinal() {
        ViewTarget.setTagId(R.id.glide_tag);
        //获取主题颜色
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.app_color))
                .setFabPressedColor(getResources().getColor(R.color.app_color_no))
                .setFabNornalColor(getResources().getColor(R.color.app_color))
                .setIconBack(R.mipmap.icon_activity_back)
                .build();
        //其他配置
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnableCamera(true)
                .setCropSquare(true)
                .setForceCrop(true)
                .setForceCropEdit(true)
                .build();
        //配置imageloader
        ImageLoader imageLoader = new UIImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .build();
        // Init is called only after the core config is fully built, because GalleryFinal takes all
        // its settings from this object.
        GalleryFinal.init(coreConfig);
    }
}
