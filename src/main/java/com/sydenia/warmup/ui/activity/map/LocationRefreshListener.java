/*
 * Retry handler for the map screen's error state; it reruns the reverse-geocode search for the
 * target point.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.ui.RetryListener;

class LocationRefreshListener implements RetryListener {

    final MapLocationActivity activity;

    LocationRefreshListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.searchAddress();
    }
}
