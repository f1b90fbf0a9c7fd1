/*
 * Implements ResendCallback by asking the user to confirm a resend; the message position is passed
 * on to ResendDialogListener, which acts on the answer.
 */
package com.sydenia.warmup.ui.activity.chat;

import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class ResendListener implements ResendCallback {
    final ChatActivity activity;

    ResendListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void resendMessage(final int position) {
        // The dialog's prompt and its confirm and cancel labels are given as fixed text.
        ContentConfirmDialog confirmDialog = activity.createConfirmDialog(
                "确认重发该信息", "确定", "取消");
        // The dialog is passed in too, so each button can dismiss it.
        ConfirmCallback<ContentConfirmDialog> listener = new ResendDialogListener(this, position, confirmDialog);
        confirmDialog.setListener(listener);
        confirmDialog.show();
    }
}
