// Stand-in for the AMap 2D map SDK's walk route overlay: see RouteOverlay.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteStep;
import com.amap.api.services.route.WalkPath;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start,
            LatLonPoint end) {
        super(map, start, end);
        this.path = path;
    }

    @Override
    List<? extends RouteStep> steps() {
        return path.getSteps();
    }
}
