package com.sydenia.lib.widget;

/**
 * Called when a pull-to-refresh is triggered.
 */
public interface PullToRefreshReadyListener {
    /**
     * Receives the triggering view, so one listener can serve several views.
     */
    void onPullToRefreshReady(PullToRefreshView containingView);

}
