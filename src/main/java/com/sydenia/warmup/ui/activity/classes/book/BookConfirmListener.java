/*
 * Confirm callback for removing a booker. On confirm it shows the activity's loading dialog and
 * asks the booking API to cancel the given account's booking on the stored time id, and
 * BookResultCallback handles the reply.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.dialog.AbstractConfirmDialog;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;

class BookConfirmListener implements ConfirmCallback {
    final ClassesBookActivity activity;
    final long timeId;
    final Account account;

    BookConfirmListener(ClassesBookActivity activity, long timeId, Account account) {
        this.activity = activity;
        this.timeId = timeId;
        this.account = account;
    }

    @Override
    public boolean onConfirm(AbstractConfirmDialog dialog) {
        activity.loadingDialog.show();
        activity.bookingApi.cancelBooking(timeId, account.getId(), new BookResultCallback(this));
        // The value goes back to the dialog at once, before the network reply; BookResultCallback
        // dismisses the loading dialog later.
        return true;
    }

    @Override
    public void onCancel() {
    }
}
