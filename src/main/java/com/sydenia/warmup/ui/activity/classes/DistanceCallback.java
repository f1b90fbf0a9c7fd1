/*
 * Fills the detail page's distance label once a location fix arrives. It computes the
 * straight-line distance in metres from the device to the class's coordinates, formats it with
 * BusRouteUtils and puts it into the R.string.distance template. A failed fix leaves the label
 * unchanged.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BusRouteUtils;

class DistanceCallback implements com.sydenia.warmup.LocationCallback {

    final ClassesActivity activity;

    DistanceCallback(ClassesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLocationReceived(LocationHelper session) {
        LatLng start = new LatLng(session.getLatitude(), session.getLongitude());
        LatLng end = new LatLng(activity.classes.getLat(), activity.classes.getLon());
        float distance = AMapUtils.calculateLineDistance(start, end);
        activity.distanceText.setText(String.format(activity.getResources().getString(R.string.distance), BusRouteUtils.formatDistance(distance)));
    }

    @Override
    public void onLocationFailed() {

    }
}
