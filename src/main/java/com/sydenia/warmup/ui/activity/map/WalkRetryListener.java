/*
 * Retry hook for the walk fragment's error state; it reruns the route search with the endpoints
 * last stored on the fragment.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.ui.RetryListener;

class WalkRetryListener implements RetryListener {

    final WalkRouteFragment fragment;

    WalkRetryListener(WalkRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.updateRoute(fragment.startPoint, fragment.endPoint);
    }
}
