package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.LoadMoreListener;

class TagClassesLoadMoreListener implements LoadMoreListener {
    final TagClassesActivity activity;

    TagClassesLoadMoreListener(TagClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded successfully.
        activity.loadClasses(activity.defaultIndex + 1);
    }
}
