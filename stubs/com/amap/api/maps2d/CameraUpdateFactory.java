// Stand-in for the AMap 2D map SDK (map renderer; see AMap): makes camera moves.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
