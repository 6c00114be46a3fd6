// Stand-in for the AMap map SDK (com.amap.api.maps): a map that draws no tiles but keeps its camera,
// markers and circles, runs the app's LocationSource and reports taps.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera;
    private LocationSource locationSource;
    private OnMapClickListener clickListener;

    AMap(CameraPosition camera) {
        this.camera = camera;
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng point);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Only the normal map exists here. */
    public void setMapType(int type) {
    }

    /** No buildings are drawn here. */
    public void showBuildings(boolean show) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** true activates the location source; each location it reports moves the camera there. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    camera == null ? 15 : camera.zoom)));
        } else {
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options.getCenter(), options.getRadius());
        circles.add(circle);
        return circle;
    }

    /** The markers added so far; for tests. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The circles added so far; for tests. */
    public List<Circle> getCircles() {
        return circles;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A tap on the map view: the listener gets the camera's target. */
    void click() {
        if (clickListener != null && camera != null) {
            clickListener.onMapClick(camera.target);
        }
    }
}
