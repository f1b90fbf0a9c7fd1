package com.sydenia.warmup.ui.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Lets HSwitchLayout take the touch events while its list child is scrolled to the top, so a drag
 * there moves between screens instead of scrolling the list.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {
    final HSwitchLayout layout;

    ScrollStateListener(HSwitchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // True only at the very top: the first item is shown and its top is not above the padding.
        // An empty list counts as at the top.
        layout.intercepting = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
    }
}
