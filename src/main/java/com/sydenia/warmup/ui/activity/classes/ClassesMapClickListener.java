/*
 * Map click handler: a tap anywhere on the map opens navigation through ClassesActivity, whatever
 * the tapped coordinates.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

class ClassesMapClickListener implements AMap.OnMapClickListener {
    final ClassesActivity activity;

    ClassesMapClickListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.openNavigation();
    }
}
