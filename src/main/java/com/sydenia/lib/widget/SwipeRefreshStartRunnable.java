/*
 * Runnable that turns on the layout's refreshing indicator and then calls its refreshListener's
 * onRefresh, in that order.
 */
package com.sydenia.lib.widget;

class SwipeRefreshStartRunnable implements Runnable {
    final SwipeRefreshLayout layout;

    SwipeRefreshStartRunnable(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setRefreshing(true);
        layout.refreshListener.onRefresh();
    }
}
