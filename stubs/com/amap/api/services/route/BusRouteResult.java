// Stand-in for the AMap search SDK (route server; see RouteSearch): the bus routes found, and the
// estimated taxi fare for the trip (yuan).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusRouteResult extends RouteResult {
    private final List<BusPath> paths;
    private final float taxiCost;

    BusRouteResult(LatLonPoint start, LatLonPoint target, List<BusPath> paths, float taxiCost) {
        super(start, target);
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public float getTaxiCost() {
        return taxiCost;
    }
}
