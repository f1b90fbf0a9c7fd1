/*
 * Asks ClassesFragment for the page after pageIndex when the footer requests more, for example
 * page 3 after page 2.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.LoadMoreListener;

class ClassesLoadMoreListener implements LoadMoreListener {

    final ClassesFragment owner;

    ClassesLoadMoreListener(final ClassesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadPage(owner.pageIndex + 1);
    }
}
