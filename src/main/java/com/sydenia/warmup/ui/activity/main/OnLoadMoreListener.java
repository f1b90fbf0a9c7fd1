/*
 * Asks LearnedFragment for the page after the last one loaded; with pageIndex 2 it requests page
 * 3.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.LoadMoreListener;

class OnLoadMoreListener implements LoadMoreListener {
    final LearnedFragment fragment;

    OnLoadMoreListener(LearnedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadLearned(fragment.pageIndex + 1);
    }
}
