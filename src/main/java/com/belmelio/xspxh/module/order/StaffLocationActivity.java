/*
 * Builds an AMap TextureMapView in code, centred at zoom 16 on coordinates passed in the intent,
 * and places a centred marker on that point. The activity forwards its own onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy to the map view, so mapView must be created before
 * any later callback runs. Like the order detail screen, it closes itself on an ActivityFinishBus
 * event with code 1.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A map centred on the extras "lat" and "lng" with a marker there.
 */
public class StaffLocationActivity extends BaseActivity {
    /**
     * Assigned in onCreate. Every later lifecycle method dereferences it.
     */
    private TextureMapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_location);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("位置");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());

        // Missing extras default to 0, which puts the map at latitude 0, longitude 0.
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        AMapOptions options = new AMapOptions();
        // The arguments are target, zoom 16, tilt 0 and bearing 0, so the map starts flat and
        // facing north.
        options.camera(new CameraPosition(latLng, 16, 0, 0));
        mapView = new TextureMapView(this, options);
        // Must receive the saved state before the view is used. onSaveInstanceState later writes
        // the map's state into that same kind of bundle.
        mapView.onCreate(savedInstanceState);
        ((RelativeLayout) findViewById(R.id.staffLocation_map)).addView(mapView);
        // Anchor 0.5, 0.5 puts the centre of the icon on the point, not its bottom edge.
        mapView.getMap().addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_staff_location)).anchor(0.5f, 0.5f));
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
        // Runs after unregistering and before super.onDestroy, so the map is released while the
        // activity still exists.
        mapView.onDestroy();
        super.onDestroy();
    }
}
