/*
 * Loads the next page of classes on another user's page by asking OtherUserInfoActivity for
 * defaultIndex + 1. AccountPageCallback resets that counter and AccountMorePageCallback advances
 * it.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.lib.widget.LoadMoreListener;

/**
 * 他人页面 课程列表加载更多
 * <p/>
 */
class OtherUserLoadMoreListener implements LoadMoreListener {

    final OtherUserInfoActivity activity;

    OtherUserLoadMoreListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.defaultIndex + 1);
    }
}
