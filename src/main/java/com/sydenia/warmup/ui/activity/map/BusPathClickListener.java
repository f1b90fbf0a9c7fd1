/*
 * Opens the route detail screen when a bus option row is tapped. It passes the chosen path
 * together with the taxi cost and the start and target positions from the last successful search
 * held by BusRouteFragment.
 */
package com.sydenia.warmup.ui.activity.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.route.Path;
import com.sydenia.warmup.ActivityIntents;

class BusPathClickListener implements AdapterView.OnItemClickListener {

    final BusRouteFragment fragment;

    BusPathClickListener(BusRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until showRoute has stored both the path list and the search result; the
        // taxi cost loses its fractional part in the int cast.
        if (fragment.paths != null && fragment.paths.get(position) != null && fragment.busResult != null) {
            Intent intent = ActivityIntents.getMapNavDetailIntent(fragment.getActivity(), (Path) fragment.paths.get(position), (int) fragment.busResult.getTaxiCost(),
                    fragment.busResult.getStartPos(),
                    fragment.busResult.getTargetPos());
            fragment.startActivity(intent);
        }
    }
}
