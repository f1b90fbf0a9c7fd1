/*
 * Bridges the list's pull-to-refresh event to the activity, which reloads from page 1.
 */
package com.sydenia.warmup.ui.activity.share;

class RefreshListener implements com.sydenia.lib.widget.RefreshListener {
    final ShareContactsSelectActivity activity;

    RefreshListener(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
