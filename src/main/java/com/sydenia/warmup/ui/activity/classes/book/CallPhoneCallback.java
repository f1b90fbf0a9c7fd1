/*
 * Confirm handler for the call dialog. An empty phone shows a toast and returns false. Otherwise
 * it opens the dialer with a tel: URI for the entered number and returns true.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sydenia.warmup.ui.dialog.BookCallDialog;
import com.sydenia.warmup.ui.dialog.ConfirmCallback;

class CallPhoneCallback implements ConfirmCallback<BookCallDialog> {
    final ClassesBookActivity activity;

    CallPhoneCallback(ClassesBookActivity activity) {this.activity = activity;}

    @Override
    public boolean onConfirm(BookCallDialog dialog) {
        if (TextUtils.isEmpty(dialog.getPhone())) {
            activity.showToast("电话不可为空");
            return false;
        } else {
            Uri uri = Uri.parse("tel:" + dialog.getPhone());
            // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
            // still places the call.
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
            return true;
        }
    }

    @Override
    public void onCancel() {
    }
}
