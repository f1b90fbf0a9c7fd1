/*
 * Hooks the refresh gesture of the blacklist view to a reload of the blacklist.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.lib.widget.RefreshListener;

class BlackListRefreshListener implements RefreshListener {
    final ChatBlackListActivity activity;

    BlackListRefreshListener(ChatBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshBlackList();
    }
}
