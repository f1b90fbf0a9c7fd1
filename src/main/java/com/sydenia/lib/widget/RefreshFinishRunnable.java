/*
 * Runnable that calls startRefresh on its PullToRefreshView when run.
 */
package com.sydenia.lib.widget;

class RefreshFinishRunnable implements Runnable {

    final PullToRefreshView refreshView;

    RefreshFinishRunnable(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        refreshView.startRefresh();
    }
}
