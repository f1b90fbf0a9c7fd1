// Stand-in for the AMap 2D map SDK's bus route overlay: see RouteOverlay. A bus step shows as the
// steps of its walk (the stand-in's routes have no bus rides to mark).
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

public class BusRouteOverlay extends RouteOverlay {
    private final BusPath path;

    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start,
            LatLonPoint end) {
        super(map, start, end);
        this.path = path;
    }

    @Override
    List<? extends RouteStep> steps() {
        List<RouteStep> steps = new ArrayList<RouteStep>();
        for (BusStep step : path.getSteps()) {
            if (step.getWalk() != null) {
                steps.addAll(step.getWalk().getSteps());
            }
        }
        return steps;
    }
}
