/*
 * Handles the confirm button. With a callback set, the dialog closes only when onConfirm returns
 * true, so the callback can keep it open. With no callback, it closes at once.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final AbstractConfirmDialog dialog;

    ConfirmClickListener(AbstractConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            if (dialog.listener.onConfirm(dialog)) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }
}
