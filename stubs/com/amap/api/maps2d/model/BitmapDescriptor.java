// Stand-in for the AMap 2D map SDK (map renderer; see com.amap.api.maps2d.AMap): a marker icon, by
// drawable resource.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
