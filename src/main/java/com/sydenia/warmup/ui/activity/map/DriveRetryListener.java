/*
 * Retry hook for the drive fragment's error state; it reruns the route search with the endpoints
 * last stored on the fragment.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.ui.RetryListener;

class DriveRetryListener implements RetryListener {

    final DriveRouteFragment fragment;

    DriveRetryListener(DriveRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.updateRoute(fragment.startPoint, fragment.endPoint);
    }
}
