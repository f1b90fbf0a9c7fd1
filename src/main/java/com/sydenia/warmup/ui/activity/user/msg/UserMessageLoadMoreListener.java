/*
 * When the footer asks for more, requests the user-notification page after the last one
 * successfully loaded.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import com.sydenia.lib.widget.LoadMoreListener;

class UserMessageLoadMoreListener implements LoadMoreListener {
    final UserMessageNotifictionActivity activity;

    UserMessageLoadMoreListener(UserMessageNotifictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.defaultIndex + 1);
    }
}
