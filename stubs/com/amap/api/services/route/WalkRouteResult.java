// Stand-in for the AMap search SDK (route server; see RouteSearch): the walk routes found.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult extends RouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(LatLonPoint start, LatLonPoint target, List<WalkPath> paths) {
        super(start, target);
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
