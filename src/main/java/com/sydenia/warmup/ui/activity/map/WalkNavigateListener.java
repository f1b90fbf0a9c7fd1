/*
 * Click handler for the walk route summary: once a route has loaded, it opens the navigation
 * detail screen with that route, the taxi cost and the result's start and target positions.
 */
package com.sydenia.warmup.ui.activity.map;

import android.content.Intent;
import android.view.View;

import com.sydenia.warmup.ActivityIntents;

class WalkNavigateListener implements View.OnClickListener {

    final WalkRouteFragment fragment;

    WalkNavigateListener(WalkRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both fields are set together only by showWalkRoute, so taps before a successful search
        // do nothing.
        if (fragment.route == null || fragment.routeResult == null) {
            return;
        }
        Intent intent = ActivityIntents.getMapNavDetailIntent(fragment.getActivity(), fragment.route, fragment.taxiCost, fragment.routeResult.getStartPos(), fragment.routeResult.getTargetPos());
        fragment.startActivity(intent);
    }
}
