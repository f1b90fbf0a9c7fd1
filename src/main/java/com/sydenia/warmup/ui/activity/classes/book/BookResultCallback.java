/*
 * Handles the reply to a booker cancel started by BookConfirmListener. It always dismisses the
 * loading dialog first and shows any API error message. On success it reloads the bookers for the
 * current time, refreshes the book button and sets the activity's result to OK.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class BookResultCallback implements ResponseCallback<Void> {
    final BookConfirmListener parent;

    BookResultCallback(BookConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        parent.activity.loadingDialog.dismiss();
        if (response.hasError()) {
            if (response.isApiError()) {
                parent.activity.showToast(response.getErrorMessage());
            }
        } else {
            parent.activity.loadBookers(parent.activity.bookInfo.getTimeId());
            parent.activity.refreshBookButton(parent.activity.bookInfo.getStatus());
            parent.activity.setResult(Activity.RESULT_OK);
        }
    }
}
