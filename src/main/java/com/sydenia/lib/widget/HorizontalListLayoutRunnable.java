/*
 * Runnable that calls requestLayout on the horizontal list, letting a layout request be scheduled
 * rather than made inline.
 */
package com.sydenia.lib.widget;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
