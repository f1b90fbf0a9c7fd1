/*
 * On reaching the footer, asks JoinedClassesFragment to load the page after pageIndex, for example
 * page 2 when pageIndex is 1.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.lib.widget.LoadMoreListener;

/**
 * 订单列表加载更多
 * <p/>
 */
class OrderLoadMoreListener implements LoadMoreListener {

    final JoinedClassesFragment activity;

    OrderLoadMoreListener(JoinedClassesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.pageIndex + 1);
    }
}
