/*
 * Place picker on an AMap map. onCreate builds the map view in code and starts a location request.
 * onLocationChanged records the fix in latLng and address, then moves the camera and draws the
 * pin. confirm sends both values to whoever listens for SelectAddressBean. The map view needs
 * every lifecycle call forwarded, so onResume, onPause, onSaveInstanceState and onDestroy pass
 * theirs on.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.constants.Constants;
import com.belmelio.xspxh.entity.SelectAddressBean;
import com.belmelio.xspxh.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Picks the place of a new address: the map at the device's location (Chengdu without a fix) and a
 * place name, typed or taken from the fix. Confirming posts a SelectAddressBean and closes.
 */
public class SelectAddressActivity extends BaseActivity implements AMapLocationListener {
    private EditText nameEt;
    private TextureMapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    /**
     * Stays the default until a fix succeeds, so confirming without one posts the default
     * coordinates.
     */
    private LatLng latLng = Constants.CHENGDU_LOCATION;
    /** The fix's address; empty without one. */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("选择地址");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
        findViewById(R.id.selectAddress_confirm).setOnClickListener(v -> confirm());
        nameEt = (EditText) findViewById(R.id.selectAddress_nameEt);

        AMapOptions options = new AMapOptions();
        // The map opens on latLng at zoom 16 with no tilt or rotation, before any fix arrives.
        options.camera(new CameraPosition(latLng, 16, 0, 0));
        mapView = new TextureMapView(this, options);
        // The map view needs onCreate with the saved state before it is used; getMap below depends
        // on it.
        mapView.onCreate(savedInstanceState);
        ((RelativeLayout) findViewById(R.id.selectAddress_map)).addView(mapView);
        aMap = mapView.getMap();

        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        // Results come back through onLocationChanged, because this activity is the registered
        // listener.
        locationClient.startLocation();
    }

    /**
     * A fix (error code 0) moves the map and the pin there and fills an empty name with its
     * address; without one the pin stays at the default place.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A null address becomes empty, so the name field is never set to null and confirm's
            // emptiness test falls back to the title.
            address = location.getAddress() == null ? "" : location.getAddress();
            // Only an empty name is filled, so text the user already typed is not overwritten.
            if (nameEt.getText().length() == 0) {
                nameEt.setText(address);
            }
        }
        // Runs on failure too, re-centering on the current latLng, which is either the default or
        // an earlier fix.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_staff_location)).anchor(0.5f, 0.5f));
    }

    /**
     * The name is the bean's title; its address is the fix's address, or the name when there is none.
     */
    private void confirm() {
        String title = nameEt.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtils.showCenterToast("请输入地点名称");
            return;
        }
        // Example: the name "Home" with no fix yet posts title "Home", address "Home" and the
        // default coordinates.
        EventBus.getDefault().post(new SelectAddressBean(title, TextUtils.isEmpty(address) ? title : address,
                latLng.latitude, latLng.longitude));
        finish();
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the location client so no more results reach this closing activity.
        locationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
