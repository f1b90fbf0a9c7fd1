package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.RefreshListener;

class TagClassesRefreshListener implements RefreshListener {
    final TagClassesActivity activity;

    TagClassesRefreshListener(TagClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Passes true so FirstClassesPageCallback completes or cancels the refresh.
        activity.loadFirstPage(true);
    }
}
