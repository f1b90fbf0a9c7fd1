/*
 * Confirm callback for resending a failed message; confirming records which message to resend and
 * asks the activity to resend it, and cancelling only closes the dialog.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.dialog.AbstractConfirmDialog;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class ResendDialogListener implements ConfirmCallback {
    final ResendListener owner;
    /**
     * A value of -1 means no position is recorded, and whatever ChatActivity.resendPosition
     * already holds is used.
     */
    final int position;
    final ContentConfirmDialog dialog;

    ResendDialogListener(ResendListener resendListener, int position, ContentConfirmDialog confirmDialog) {
        this.owner = resendListener;
        this.position = position;
        dialog = confirmDialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public boolean onConfirm(AbstractConfirmDialog confirmDialog) {
        if (position != -1) {
            // resendPosition is a static field on ChatActivity, and it must be set before
            // resendMessage, which reads it.
            ChatActivity.resendPosition = position;
        }
        // The activity is reached through the ResendListener that built this callback.
        owner.activity.resendMessage();
        dialog.dismiss();
        return true;
    }
}
