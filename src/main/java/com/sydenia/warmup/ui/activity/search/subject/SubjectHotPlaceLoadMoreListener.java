/*
 * Requests the page after pageIndex from the hot place fragment; for example, pageIndex 1 leads to
 * page 2.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.lib.widget.LoadMoreListener;

class SubjectHotPlaceLoadMoreListener implements LoadMoreListener {
    final SubjectHotPlaceFragment owner;

    SubjectHotPlaceLoadMoreListener(SubjectHotPlaceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadPage(owner.pageIndex + 1);
    }
}
