// Stand-in for the AMap 2D map SDK (map renderer; see com.amap.api.maps2d.AMap): makes marker icons.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
