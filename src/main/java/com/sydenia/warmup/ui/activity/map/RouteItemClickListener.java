/*
 * Moves the detail map's camera to the marker for a tapped route step, at zoom level 16.
 */
package com.sydenia.warmup.ui.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

class RouteItemClickListener implements AdapterView.OnItemClickListener {

    final MapNavDetailActivity activity;

    RouteItemClickListener(MapNavDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until the adapter, the map and at least one marker exist.
        if (activity.stepAdapter != null && activity.aMap != null && activity.markers != null && activity.markers.size() > 0) {
            // The last row always goes to the last marker, whatever the marker count.
            if (position == activity.stepAdapter.getCount() - 1) {
                LatLng latlng = ((Marker) activity.markers.get(activity.markers.size() - 1)).getPosition();
                activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 16f, 104, 0)));
            } else {
                // Other rows use the marker at their own position, but only when a further marker
                // exists. With 5 markers, row 3 moves to marker 3, while a row 4 that is not last
                // does nothing because 5 is not greater than 5.
                if (activity.markers.size() > position + 1) {
                    LatLng latlng = ((Marker) activity.markers.get(position)).getPosition();
                    activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 16f, 104, 0)));
                }
            }
        }
    }
}
