// Stand-in for the AMap map SDK (com.amap.api.maps): a change of the map's camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update; tilt and bearing are kept. */
    CameraPosition applyTo(CameraPosition current) {
        return current == null ? new CameraPosition(target, zoom, 0, 0)
                : new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
