/*
 * Runnable that calls refreshListener.onPullToRefreshReady on the PullToRefreshView, passing that
 * same view as the argument.
 */
package com.sydenia.lib.widget;

class RefreshTriggerRunnable implements Runnable {
    final PullToRefreshView refreshView;

    RefreshTriggerRunnable(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        refreshView.refreshListener.onPullToRefreshReady(refreshView);
    }
}
