/*
 * Immutable: title, address and coordinates are set once in the constructor and only read
 * afterwards.
 */
package com.belmelio.xspxh.entity;

/**
 * The place picked on the map, posted to AddressAddActivity.
 */
public class SelectAddressBean {
    private final String title;
    private final String address;
    /**
     * The coordinates are doubles, so they fit an AMap LatLng directly, latitude first, as in new
     * LatLng(getLat(), getLng()).
     */
    private final double lat;
    private final double lng;

    public SelectAddressBean(String title, String address, double lat, double lng) {
        this.title = title;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
