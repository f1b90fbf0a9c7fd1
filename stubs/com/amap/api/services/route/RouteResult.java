// Stand-in for the AMap search SDK (route server; see RouteSearch): the answer to a route search, with
// its start and end points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
