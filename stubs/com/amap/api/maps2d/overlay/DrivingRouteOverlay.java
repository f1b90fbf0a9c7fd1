// Stand-in for the AMap 2D map SDK's driving route overlay: see RouteOverlay.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteStep;

import java.util.List;

public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath path;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start,
            LatLonPoint end) {
        super(map, start, end);
        this.path = path;
    }

    @Override
    List<? extends RouteStep> steps() {
        return path.getSteps();
    }
}
