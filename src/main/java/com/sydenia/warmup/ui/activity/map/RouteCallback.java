/*
 * Turns a location fix into the route's two endpoints by pairing the device position with the
 * coordinates the activity already holds. It then refreshes the title bar, the address views and
 * the route pages.
 */
package com.sydenia.warmup.ui.activity.map;

import com.amap.api.services.core.LatLonPoint;
import com.sydenia.warmup.LocationCallback;
import com.sydenia.warmup.LocationHelper;

class RouteCallback implements LocationCallback {

    final MapNavActivity activity;
    /**
     * When true, the device position is the start and the activity's stored point the destination;
     * when false the order is swapped. It is unboxed in onLocationReceived, so it must not be
     * null.
     */
    final Boolean reversed;

    RouteCallback(MapNavActivity activity, Boolean reversed) {
        this.activity = activity;
        this.reversed = reversed;
    }

    @Override
    public void onLocationFailed() {
        activity.titleBar.showErrorDefault();
    }

    @Override
    public void onLocationReceived(LocationHelper location) {
        // A missing location, or a stored longitude or latitude below zero, shows the error state
        // instead of a route.
        if (location == null || activity.fromLongitude < 0 || activity.fromLatitude < 0) {
            activity.titleBar.showErrorDefault();
        } else {
            activity.address = location.getAddress();
            if (reversed) {
                activity.fromPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                activity.toPoint = new LatLonPoint(activity.fromLatitude, activity.fromLongitude);
            } else {
                activity.fromPoint = new LatLonPoint(activity.fromLatitude, activity.fromLongitude);
                activity.toPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            }

            // The endpoints are set before notifyPages so the pages search with the new points.
            activity.titleBar.showContent();
            activity.updateAddressViews();
            activity.notifyPages();
        }
    }
}
