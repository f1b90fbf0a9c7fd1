/*
 * Confirm callback that runs the activity's login check when the user confirms, and calls
 * cancelBooking only if that check passes; choosing cancel does nothing.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.ui.dialog.AbstractConfirmDialog;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;

class BookDialogListener implements ConfirmCallback {
    final ClassesBookActivity activity;

    BookDialogListener(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(AbstractConfirmDialog dialog) {
        if (activity.checkLogin(true)) {
            activity.cancelBooking();
        }
        return true;
    }

    @Override
    public void onCancel() {
    }
}
