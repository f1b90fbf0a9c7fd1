// Stand-in for the AMap 2D map SDK (map renderer; see AMap): a camera move, made by
// CameraUpdateFactory.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
