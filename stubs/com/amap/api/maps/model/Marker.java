// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker on the map.
package com.amap.api.maps.model;

public class Marker {
    private volatile LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
