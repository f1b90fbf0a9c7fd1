/*
 * Handles the reply to the current user's booking request. It always dismisses the loading dialog
 * and shows any API error message. On success it adds a local Book record to the times model, so
 * the status and calendar show the booking at once. It then reloads the bookers and sets the
 * activity's result to OK.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.app.Activity;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Book;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class BookSubmitCallback implements ResponseCallback<Void> {
    final ClassesBookActivity activity;

    BookSubmitCallback(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        activity.loadingDialog.dismiss();
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            ClassesTimesModel model = activity.bookInfo.getTimesModel();
            // The timestamp is the now value's getTime() divided by 1000, so 1700000000123 becomes
            // 1700000000 and integer division drops the remainder.
            Book book = new Book(activity.bookInfo.getTimeId(), AppManager.getInstance().getCurrentAccount().getId(), DateUtils.now().getTime() / 1000);
            model.findTimeById(activity.bookInfo.getTimeId());
            model.getBooks().add(book);
            activity.bookInfo.refreshStatus();
            activity.calendarFragment.buildDays().updateTimes(model);
            activity.loadBookers(activity.bookInfo.getTimeId());
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
