// Stand-in for the AMap map SDK (com.amap.api.maps.model): a circle on the map; may be changed from
// any thread.
package com.amap.api.maps.model;

public class Circle {
    private volatile LatLng center;
    private volatile double radius;

    public Circle(LatLng center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
