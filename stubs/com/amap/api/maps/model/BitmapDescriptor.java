// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker icon. The stand-in map draws no
// markers, so the icon keeps no image.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
