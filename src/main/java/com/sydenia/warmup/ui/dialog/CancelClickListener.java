/*
 * Handles the cancel button. It calls the dialog's callback through onCancel, if one is set, and
 * then always dismisses, whatever the callback does.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AbstractConfirmDialog dialog;

    CancelClickListener(AbstractConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.dismiss();
    }
}
