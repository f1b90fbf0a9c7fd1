/*
 * Confirm callback that removes one user from the blacklist after the user agrees; cancelling does
 * nothing.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class RemoveBlackConfirmListener implements ConfirmCallback<ContentConfirmDialog> {
    final BlackListItemLongClickListener owner;
    /**
     * Already text, so the String.valueOf call below passes the same value on.
     */
    final String userId;

    RemoveBlackConfirmListener(BlackListItemLongClickListener owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean onConfirm(ContentConfirmDialog aContentConfirmDialog) {
        // The dialog closes before the removal request is made.
        aContentConfirmDialog.dismiss();
        owner.activity.removeFromBlackList(String.valueOf(userId));
        return true;
    }
}
