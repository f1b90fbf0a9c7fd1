/*
 * Copies a share item's selected flag onto its row view when run, so the row's selected state
 * matches the item.
 */
package com.sydenia.warmup.ui.activity.share;

import android.view.View;

class ShareItemSelectRunnable implements Runnable {
    final ShareItemAdapter adapter;
    final View view;
    final ShareItem item;

    ShareItemSelectRunnable(ShareItemAdapter adapter, View view, ShareItem item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        view.setSelected(item.isSelected());
    }
}
