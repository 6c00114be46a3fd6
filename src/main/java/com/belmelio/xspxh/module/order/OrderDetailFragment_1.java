/*
 * Shows the progress timeline of one order. The id comes from the arguments and is sent to the
 * presenter, which calls back orderDetail; that fills the time array and coordinates, and loadView
 * then inflates one row per reached step into underLineLayout. The state layout shows loading,
 * content or error, and its retry button fetches again. Only the current row of a pickup or
 * delivery step gets a static map, and the lifecycle overrides pass calls to that map only when it
 * exists.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.entity.OrderDetailM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.OrderDetailPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.widget.UnderLineLinearLayout;

/**
 * @ClassName OrderDetailFragment_1.class
 * @Description 订单详情左边
 */
public class OrderDetailFragment_1 extends BaseFragment implements IView.IOrderDetail, StateLayout.OnViewRefreshListener {
    @Bind(R.id.orderDetailLeft_underLineLayout)
    UnderLineLinearLayout underLineLayout;
    @Bind(R.id.orderDetailLeft_stateLayout)
    StateLayout stateLayout;

    private int orderId;
    private LatLng latLng;
    private RelativeLayout mContainerLayout;
    private TextureMapView mapView;
    /**
     * Step titles indexed by order state 0–9; stateInfo and the time array built in orderDetail
     * use the same indexes, so all three must keep the same length and order.
     */
    private String[] stateType = {"订单已取消", "等待商家接单", "上门取件中", "取件已完成", "正在送往洗护中心",
            "正在洗护中", "正在配送中", "配送已完成", "待评价", "订单已完成"};
    private String[] stateInfo = {"订单已取消", "正在等待商家接单中", "正在等待快递员上门取件",
            "快递员已取到件", "送往洗护中心的路途上", "正在洗护中", "开始配送", "配送已完成", "", "感谢您对小水泡的信任，期待再次光临"};
    /**
     * Completion time per step, filled on a successful fetch; indexes 0, 6 and 8 hold empty
     * strings.
     */
    private String[] time;
    private OrderDetailM detailM;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The caller must put an int under orderId; getInt gives 0 when the key is missing.
        orderId = bundle.getInt("orderId");
    }

    @Override
    protected void initView() {
        stateLayout.setUseAnimation(false);
        stateLayout.setRefreshListener(this);
        fetchData();
    }

    private void fetchData() {
        // Loading stays visible until orderDetail or showError replaces it, and a msg other than 0
        // or 1 leaves it in place.
        stateLayout.showLoadingView();
        new OrderDetailPresenter(activity, this).getOrderDetail(orderId);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_order_detail_1;
    }

    @Override
    public void orderDetail(OrderDetailM detailM) {
        // The result may arrive after the fragment was detached, so no view is touched then.
        if (isAdded()) {
            switch (detailM.getMsg()) {
                case 0:
                    stateLayout.showErrorView();
                    break;
                case 1:
                    this.detailM = detailM;
                    stateLayout.showContentView();

                    // 订单进度中每个环节的时间
                    time = new String[]{"", detailM.getData().getStart_time(),
                            detailM.getData().getReceive_time(),
                            detailM.getData().getTakePartCompleteTime(),
                            detailM.getData().getTransport_time(),
                            detailM.getData().getWash_time(),
                            "", detailM.getData().getFinish_time(),
                            "", detailM.getData().getS_finish_time()};

                    // Both coordinates arrive as strings and must parse as doubles, or parseDouble
                    // throws before any row is added.
                    latLng = new LatLng(Double.parseDouble(detailM.getData().getAddress_lat()),
                            Double.parseDouble(detailM.getData().getAddress_lng()));
                    loadView(Integer.parseInt(detailM.getData().getState()));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 动态加载布局
     *
     * @param state 订单当前状态
     */
    private void loadView(int state) {
        // For example, state 3 runs i = 0..2 and adds steps 1, 2 and 3, with step 3 marked
        // current; state 0 adds only the cancelled row with no time. The state must lie within
        // 0–9, the indexes of the arrays.
        if (state == 0) {
            // 已取消
            addItem(stateType[0], stateInfo[0], true, state, "");
        } else {
            // 正常状态
            for (int i = 0; i < state; i++) {
                addItem(stateType[i + 1], stateInfo[i + 1], (i + 1) == state, state, time[i + 1]);
            }
        }
    }

    /**
     * 创建 item
     *
     * @param title     标题
     * @param content   内容
     * @param isCurrent 是否是当前完成的状态
     * @param state     当前状态
     * @param timeStr   该环节的完成时间
     */
    private void addItem(String title, String content, boolean isCurrent, int state, String timeStr) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_order_state_list_view, underLineLayout, false);
        TextView titleTv = (TextView) v.findViewById(R.id.orderState_title);
        TextView contentTv = (TextView) v.findViewById(R.id.orderState_content);
        TextView timeTv = (TextView) v.findViewById(R.id.orderState_time);
        // Overwritten for every row, so when initMapView runs during the current row's addItem it
        // fills that row's container, not an earlier one.
        mContainerLayout = (RelativeLayout) v.findViewById(R.id.orderState_mapView);


        // 初始化 item 内容
        titleTv.setText(title);
        timeTv.setText(timeStr);
        // Only the current row shows its description; earlier steps show title and time alone.
        contentTv.setVisibility(View.GONE);
        if (isCurrent) {
            titleTv.setTextAppearance(activity, R.style.BoldText);
            titleTv.setTextColor(getResources().getColor(R.color.app_color));
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
            // State 2 (pickup) and 6 (delivery) are the only ones with a map, and only the current
            // row reaches here, so at most one map is created per loadView call.
            if (state == 2 || state == 6) {
                // 当为取件/配送时加载地图
                initMapView();
            }
        }

        underLineLayout.addView(v);
    }

    /**
     * 初始化地图 mapView
     */
    private void initMapView() {
        mContainerLayout.setVisibility(View.VISIBLE);
        AMapOptions options = new AMapOptions();
        // Centers the camera on the order address at zoom 16 with no tilt or bearing; latLng must
        // already be set, which orderDetail does before loadView.
        options.camera(new CameraPosition(latLng, 16, 0, 0));
        mapView = new TextureMapView(activity, options);
        // The map view must get onCreate before its map is used; the later onResume, onPause,
        // onSaveInstanceState and onDestroy calls come from this fragment's overrides.
        mapView.onCreate(savedInstanceState);

        mContainerLayout.addView(mapView);

        AMap aMap = mapView.getMap();
        UiSettings us = mapView.getMap().getUiSettings();
        us.setZoomControlsEnabled(false);
        // With gestures and zoom buttons off the map is a fixed preview; a tap instead opens the
        // full location screen with the same coordinates.
        us.setAllGesturesEnabled(false);

        aMap.showBuildings(false);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_staff_location)).anchor(0.5f, 0.5f));

        aMap.setOnMapClickListener(point -> {
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", latLng.latitude);
            bundle.putDouble("lng", latLng.longitude);
            ActivityManagerUtil.startActivity(activity, StaffLocationActivity.class, bundle);
        });
    }

    @Override
    public void showError(Throwable e) {
        // Shows the retry view only while attached, then lets the base class handle the error.
        if (isAdded()) {
            stateLayout.showErrorView();
            super.showError(e);
        }
    }

    @Override
    public void refreshClick() {
        fetchData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null unless the current step was 2 or 6, so each forwarding call checks it.
        if (mapView != null) {
            mapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before the base view teardown, and dropped, so a new view without a
        // map row forwards nothing to it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

}
