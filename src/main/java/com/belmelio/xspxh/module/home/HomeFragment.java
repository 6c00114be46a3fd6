/*
 * Runs the home screen: a banner of remote images that open web pages, five wash-category
 * shortcuts, an order button, and an AMap map centred on the user's one-shot location fix.
 * initView builds the map inside mContainerLayout and starts location, and loadBannerData fills
 * the banner when the BannerPresenter started in onLazyLoad answers. Each location fix moves the
 * camera, places or moves a marker with two accuracy circles, and starts a CircleTask on mTimer
 * that keeps enlarging the inner circle every 30 ms. The shared start timestamp and mTimerTask
 * link the fix handler to the running pulse, and onDestroyView stops the pulse, the timer and the
 * location client together.
 */
package com.belmelio.xspxh.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jaeger.library.StatusBarUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.constants.Constants;
import com.belmelio.xspxh.entity.BannerM;
import com.belmelio.xspxh.module.home.washdetail.DetailActivity;
import com.belmelio.xspxh.module.me.EaseUiActivity;
import com.belmelio.xspxh.module.other.LoginActivity;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.BannerPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.UserHelper;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements IView.IBannerView,LocationSource,AMapLocationListener {

    @Bind(R.id.home_bannerView)
    XBanner bannerView;
    @Bind(R.id.home_mapView)
    RelativeLayout mContainerLayout;
    @Bind(R.id.home_yiTv)
    TextView yiTv;
    @Bind(R.id.home_xieTv)
    TextView xieTv;
    @Bind(R.id.home_baoTv)
    TextView baoTv;
    @Bind(R.id.home_juTv)
    TextView juTv;
    @Bind(R.id.home_sheTv)
    TextView sheTv;
    @Bind(R.id.home_click_orderBtn)
    ImageView orderBtn;

    /**
     * The map view is created in code, so this fragment forwards its lifecycle calls (onCreate,
     * onResume, onPause, onSaveInstanceState, onDestroy) by hand.
     */
    private TextureMapView mapView;
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily by startLocation, then destroyed and nulled by deactivate, so the next
     * startLocation builds a fresh client.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Null until the first successful fix; addLocationMarker uses it to choose between adding the
     * marker and circles or moving them.
     */
    private Marker locMarker;
    private Circle outerCircle;
    private Circle innerCircle;

    /**
     * The pulse currently scheduled on mTimer; a new fix cancels it before addLocationMarker
     * schedules its replacement.
     */
    private TimerTask mTimerTask;

    private Timer mTimer;
    private final Interpolator interpolator = new LinearInterpolator();
    /**
     * Start time of the current pulse in uptime milliseconds, written by ScaleCircle and by
     * CircleTask on the timer thread when a cycle ends.
     */
    private long start;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(activity, getResources().getColor(R.color.white), 30);
        bannerView.setVisibility(View.GONE);
        AMapOptions options = new AMapOptions();
        //设置开启中心点，地图初始位置
        options.camera(new CameraPosition(Constants.CHENGDU_LOCATION, 15, 0, 0));
        mapView = new TextureMapView(activity, options);
        mapView.onCreate(savedInstanceState);
        mContainerLayout.addView(mapView);
        // A new timer for each view: onDestroyView cancels the last one.
        mTimer = new Timer();
        // aMap is nulled in onDestroyView, so a recreated view takes the map of its new
        // TextureMapView here.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否显示
        uiSettings.setLogoPosition(1);
        uiSettings.setTiltGesturesEnabled(false);//禁止倾斜
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转

        aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式

        // With this fragment as location source, the map calls activate and deactivate on it;
        // startLocation is also called directly so a fix is requested right away.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        startLocation();

        // The web view builder is kept for banner clicks, which open the tapped item's page URL.
        builder = new FinestWebView.Builder(activity).statusBarColorRes(R.color.app_color);

        Animation animationBtn = AnimationUtils.loadAnimation(activity, R.anim.home_button_anim);
        orderBtn.startAnimation(animationBtn);
    }

    @Override
    protected void onLazyLoad() {
        BannerPresenter presenter = new BannerPresenter(activity, this);
        presenter.getBannerAndWashData();
    }

    @OnClick({R.id.home_yiTv, R.id.home_xieTv, R.id.home_baoTv, R.id.home_juTv, R.id.home_sheTv,
            R.id.home_click_orderBtn,R.id.onlineServer,R.id.home_locationBtn})
    public void onClick(View view) {
        // Category ids map to the wash index sent to DetailActivity: yi 1, xie 2, bao 3, she 4 and
        // ju 5.
        switch (view.getId()) {
            case R.id.home_yiTv:
                onClickWash(1);
                break;
            case R.id.home_xieTv:
                onClickWash(2);
                break;
            case R.id.home_baoTv:
                onClickWash(3);
                break;
            case R.id.home_juTv:
                onClickWash(5);
                break;
            case R.id.home_sheTv:
                onClickWash(4);
                break;
            case R.id.home_click_orderBtn:
                onClickOrder();
                break;
            case R.id.onlineServer:
                // Customer chat needs a login: a logged-in user opens EaseUiActivity with a fixed
                // userId extra, anyone else is sent to LoginActivity.
                UserHelper helper=new UserHelper(activity);
                if(helper.isLogin()){
                    startActivity(new Intent(activity, EaseUiActivity.class).putExtra("userId","xsp_sjd"));
                }else {
                    ActivityManagerUtil.startActivity(activity, LoginActivity.class,null);
                }
                break;
            case R.id.home_locationBtn:
                // Location is one-shot, so the button asks for a new single fix; if deactivate has
                // destroyed the client, startLocation builds another.
                startLocation();
                break;
        }
    }

    private void onClickWash(int index) {
        Bundle bundle = new Bundle();
        // The index travels as the main_wash_index extra; for example, the xie label starts
        // DetailActivity with 2.
        bundle.putInt("main_wash_index", index);
        ActivityManagerUtil.startActivity(activity, DetailActivity.class, bundle);
    }

    private void onClickOrder() {
        UserHelper helper = new UserHelper(activity);
        // Same login gate as the chat entry: FastOrderActivity when logged in, otherwise
        // LoginActivity.
        Class<?> toActivity = helper.isLogin() ? FastOrderActivity.class : LoginActivity.class;
        ActivityManagerUtil.startActivity(activity, toActivity, null);
    }

    @Override
    public void loadBannerData(BannerM bannerMs) {
        // The banner answer may come after the fragment has left its activity, when touching views
        // or resources would fail, so the result is dropped.
        if (!isAdded()) return;
        // Only msg 1 with a non-empty list shows the banner; any other answer, including an empty
        // list, hides it.
        if (bannerMs.getMsg() == 1 && bannerMs.getList() != null && bannerMs.getList().size() > 0) {
            // The two lists stay index-aligned with the server list, so banner position 2 loads
            // the third image and opens the third URL.
            List<String> imgUrl = new ArrayList<>();
            List<String> imgHtml = new ArrayList<>();
            for (BannerM.ListBean m : bannerMs.getList()) {
                imgUrl.add(m.getImg());
                imgHtml.add(m.getUrl());
            }
            bannerView.setData(imgUrl, null);
            // Each page loads its image with loading and error placeholders.
            bannerView.setmAdapter((banner, view, position) -> new GlideLoader().loadNet((ImageView) view, imgUrl.get(position), new ILoader.Options(R.drawable.vp_loader_loading_img, R.drawable.vp_loader_error_img)));
            bannerView.setPageTransformer(Transformer.Accordion);
            bannerView.setPageChangeDuration(800);
            bannerView.setOnItemClickListener((banner, position) -> builder.show(imgHtml.get(position)));
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e) {
        JLog.e(e.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Autoplay resumes here and stops in onStop rather than onPause.
        bannerView.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The map is destroyed and the pulse task stopped before location is turned off. The timer
     * thread ends only through mTimer.cancel(). The map and its marker are dropped with the view,
     * so a new view gets its own.
     */
    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        aMap = null;
        locMarker = null;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        try {
            mTimer.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // deactivate also nulls mListener, so a fix that arrives after the view is gone is
        // ignored.
        this.deactivate();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        startLocation();
    }

    private void startLocation() {
        if(mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode delivers a single fix per startLocation call, which is why the
            // location button calls it again.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } else {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // Any running pulse is cancelled first; on success addLocationMarker starts a fresh
            // one, and on failure the circle stays still.
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            // An error code of 0 marks a usable fix; otherwise the code and its description are
            // logged and the map stays where it was.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LatLng myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());  //获取我的位置
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15));  //移动地图定位到我的位置
                addLocationMarker(aMapLocation);//显示当前定位
            } else {
                JLog.e("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    private void addLocationMarker(AMapLocation aMapLocation){
        LatLng myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Circles cover the reported accuracy plus 20, so an accuracy of 30 gives a radius of 50.
        float radius=aMapLocation.getAccuracy()+20;
        // The first fix creates the marker and both circles; later fixes move and resize them, so
        // the map keeps a single set.
        if (locMarker == null) {
            locMarker= addMarker(myLocation);
            outerCircle = aMap.addCircle(new CircleOptions()
                    .center(myLocation)
                    .fillColor(Color.argb(120, 255, 208, 185))
                    .radius(radius)
                    .strokeColor(Color.argb(255, 255, 218, 185))
                    .strokeWidth(5));
            innerCircle = aMap.addCircle(new CircleOptions()
                    .center(myLocation)
                    .fillColor(Color.argb(90, 255, 208, 185))
                    .radius(radius)
                    .strokeColor(Color.argb(255, 255, 218, 185))
                    .strokeWidth(0));
        }else {
            locMarker.setPosition(myLocation);
            outerCircle.setCenter(myLocation);
            outerCircle.setRadius(radius);
            innerCircle.setCenter(myLocation);
            innerCircle.setRadius(radius);
        }

        // Only the inner circle pulses; the outer one stays at the accuracy radius as a fixed
        // border.
        ScaleCircle(innerCircle);
    }

    private Marker addMarker(LatLng point){
        // The icon is anchored at its centre so it sits on the fix point rather than above it.
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_inside_location);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        return aMap.addMarker(new MarkerOptions().position(point).icon(des).anchor(0.5f,0.5f));
    }

    public void ScaleCircle(Circle circle) {
        // Resetting start makes the new task begin at the base radius; it runs at once and then
        // every 30 ms on mTimer's thread.
        start = SystemClock.uptimeMillis();
        mTimerTask = new CircleTask(circle, 1000);
        mTimer.schedule(mTimerTask, 0, 30);
    }

    private class CircleTask extends TimerTask {
        private Circle circle;
        private long duration = 1000;
        private double r;

        /**
         * r is the circle's radius when the task is made, which addLocationMarker has just set, so
         * growth is relative to the current accuracy radius.
         */
        CircleTask(Circle circle, long duration) {
            this.circle = circle;
            r = circle.getRadius();
            // A duration of zero or less keeps the 1000 ms default.
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {
            try {
                // With the linear interpolator, t equals input, so the radius is r times (1 +
                // elapsed/duration): for r = 50 and 1000 ms, 500 ms gives 75 and 1500 ms gives
                // 125.
                long elapsed = SystemClock.uptimeMillis() - start;
                float input = (float) elapsed / duration;
                float t = interpolator.getInterpolation(input);
                double r1 = (1 + t) * r;
                circle.setRadius(r1);
                // After more than two durations, at about three times r, start is reset and the
                // next tick drops the circle back near r, so the pulse repeats roughly every two
                // seconds.
                if (input>2.0f) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private FinestWebView.Builder builder;
}
