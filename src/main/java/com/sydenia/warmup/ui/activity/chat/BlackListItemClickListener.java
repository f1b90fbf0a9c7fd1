/*
 * Opens the detail screen of a blacklisted user when a row in the blacklist is tapped.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;
import android.widget.AdapterView;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBlackListActivity activity;

    BlackListItemClickListener(ChatBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the adapter's row id as the user id; the row position is ignored.
        activity.showUserDetail(l);
    }
}
