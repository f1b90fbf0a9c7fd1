/*
 * Closes its confirm dialog with dismiss when the background view is tapped, but only while the
 * dialog's cancelOnTouchOutside flag is true.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {

    final AbstractConfirmDialog dialog;

    BackgroundClickListener(AbstractConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelOnTouchOutside) {
            dialog.dismiss();
        }
    }
}
