/*
 * Confirm callback for the chat screen's exit dialog; both buttons close the activity, and only
 * the confirm button first runs the activity's exit step.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.dialog.AbstractConfirmDialog;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class ExitDialogListener implements ConfirmCallback {
    final ChatActivity chatActivity;
    /**
     * The dialog this listener was built for; it is dismissed directly instead of through the
     * callback argument.
     */
    final ContentConfirmDialog dialog;

    ExitDialogListener(ChatActivity chatActivity, ContentConfirmDialog dialog) {
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        // Cancel still finishes the chat screen; it only skips the onExitConfirmed step.
        chatActivity.finish();
        dialog.dismiss();
    }

    @Override
    public boolean onConfirm(final AbstractConfirmDialog dialog) {
        // Runs before finish so the exit step sees the activity still open.
        chatActivity.onExitConfirmed();
        this.dialog.dismiss();
        chatActivity.finish();
        // Returning true reports the confirm as handled.
        return true;
    }
}
