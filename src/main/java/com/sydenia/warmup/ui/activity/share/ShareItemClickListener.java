/*
 * Forwards a tap on a share menu row to the listener of the item bound to that row, along with the
 * tapped view.
 */
package com.sydenia.warmup.ui.activity.share;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
    final ShareItemAdapter adapter;
    final ShareItem item;

    ShareItemClickListener(ShareItemAdapter adapter, ShareItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.getListener().onClick(item, v);
    }
}
