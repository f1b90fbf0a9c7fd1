/*
 * Repeats the bus search with the last points stored by the fragment when the user taps retry on
 * its error state.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.ui.RetryListener;

class BusRouteRetryListener implements RetryListener {

    final BusRouteFragment fragment;

    BusRouteRetryListener(BusRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.updateRoute(fragment.startPoint, fragment.endPoint);
    }
}
