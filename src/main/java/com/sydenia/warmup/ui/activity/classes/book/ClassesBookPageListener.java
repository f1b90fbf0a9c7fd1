/*
 * Load-more handler for the booked-user list: asks ClassesBookActivity for the page one after
 * activity.defaultIndex.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.lib.widget.LoadMoreListener;

class ClassesBookPageListener implements LoadMoreListener {
    final ClassesBookActivity activity;

    ClassesBookPageListener(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.defaultIndex + 1);
    }
}
