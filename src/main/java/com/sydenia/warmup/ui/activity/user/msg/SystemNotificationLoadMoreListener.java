/*
 * When the footer asks for more, requests the page after the last one successfully loaded.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.lib.widget.LoadMoreListener;

class SystemNotificationLoadMoreListener implements LoadMoreListener {
    final SystemNotificationListActivity activity;

    SystemNotificationLoadMoreListener(SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.defaultIndex + 1);
    }
}
