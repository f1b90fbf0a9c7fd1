/*
 * On a long press of a blacklist row, asks whether to remove that user from the blacklist and
 * passes the answer to RemoveBlackConfirmListener.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class BlackListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatBlackListActivity activity;

    BlackListItemLongClickListener(ChatBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, final View view,
                                   final int i, long l) {
        // The row id is the user id; it is turned into text because the removal call takes a
        // string.
        final String userId = String.valueOf(l);
        new ContentConfirmDialog(activity, "将此用户移出黑名单?")
                .setListener(new RemoveBlackConfirmListener(this, userId))
                .show();
        // Returning true consumes the long press, so the list does not also fire a normal click
        // for the same touch.
        return true;
    }
}
