/*
 * Bridges the list's load-more event to the activity, asking for the page after the last one
 * loaded.
 */
package com.sydenia.warmup.ui.activity.share;

class LoadMoreListener implements com.sydenia.lib.widget.LoadMoreListener {
    final ShareContactsSelectActivity activity;

    LoadMoreListener(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        ShareContactsSelectActivity.requestPage(activity, activity.pageNo + 1);
    }
}
