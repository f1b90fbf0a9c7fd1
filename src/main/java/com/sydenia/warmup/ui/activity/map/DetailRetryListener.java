/*
 * Redraws the route on the detail screen when the user taps retry after an error.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.ui.RetryListener;

class DetailRetryListener implements RetryListener {

    final MapNavDetailActivity activity;

    DetailRetryListener(MapNavDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.drawRoute();
    }
}
