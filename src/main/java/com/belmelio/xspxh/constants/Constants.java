/*
 * Holds a shared AMap LatLng; its constructor takes latitude first, then longitude.
 */
package com.belmelio.xspxh.constants;

import com.amap.api.maps.model.LatLng;

public class Constants {
    /** 成都市中心，地图的初始位置 */
    public static final LatLng CHENGDU_LOCATION = new LatLng(30.657, 104.066);
}
