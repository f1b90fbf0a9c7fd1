/*
 * Handles a month's times reply. An error shows the error view, whose retry reloads the month; a
 * success stores the times and reports them with the page index and month to bookingCallback.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class MonthTimesCallback implements ResponseCallback<ClassesTimesModel> {
    final MonthFragment fragment;

    MonthTimesCallback(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<ClassesTimesModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
            fragment.loadingView.showErrorDefault();
        } else {
            // The grid is not rebound here; the times are only stored and passed on.
            fragment.timesModel = response.getData();
            if (fragment.timesModel != null && fragment.bookingCallback != null) {
                fragment.bookingCallback.onCalendarLoaded(
                        fragment.pageIndex, fragment.timesModel, fragment.monthData);
            }
        }
    }
}
