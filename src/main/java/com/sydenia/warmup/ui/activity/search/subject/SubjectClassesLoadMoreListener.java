/*
 * Asks the fragment for the page after the last one that delivered items; for example, pageIndex 2
 * requests page 3.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.lib.widget.LoadMoreListener;

class SubjectClassesLoadMoreListener implements LoadMoreListener {
    final SubjectClassesFragment owner;

    SubjectClassesLoadMoreListener(SubjectClassesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        owner.loadPage(owner.pageIndex + 1);
    }
}
