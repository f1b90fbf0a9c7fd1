/*
 * Connects an adapter's data notifications to HorizontalListView. A change sets dataChanged under
 * the list's monitor, while invalidation calls reset; both then trigger a redraw and re-layout.
 */
package com.sydenia.lib.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // Locks the same monitor that onScroll uses for nextX, keeping the flag consistent with
        // layout code that reads it.
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
