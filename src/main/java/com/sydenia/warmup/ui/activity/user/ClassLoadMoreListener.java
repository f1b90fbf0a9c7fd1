/*
 * When the list reaches its footer, asks JoinedClassesFragment2 for the page after pageIndex, for
 * example page 3 once page 2 has loaded.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.lib.widget.LoadMoreListener;

/**
 * 课程列表加载更多
 * <p/>
 */
class ClassLoadMoreListener implements LoadMoreListener {

    final JoinedClassesFragment2 fragment;

    ClassLoadMoreListener(JoinedClassesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage(fragment.pageIndex + 1);
    }
}
