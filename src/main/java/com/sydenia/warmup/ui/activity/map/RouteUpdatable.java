/*
 * Implemented by route pages so MapNavActivity can push new start and target points to them.
 */
package com.sydenia.warmup.ui.activity.map;

import com.amap.api.services.core.LatLonPoint;

public interface RouteUpdatable {
    void updateRoute(LatLonPoint fromPoint, LatLonPoint targetPoint);
}
