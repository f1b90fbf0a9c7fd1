package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.LoadMoreListener;

class PageLoadListener implements LoadMoreListener {
    final AccountFragment fragment;

    PageLoadListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded successfully.
        fragment.loadClassesPage(fragment.pageIndex + 1);
    }
}
