/*
 * Handles a times reply for one calendar date. On error it shows any API message. On success it
 * builds a TimeSlot from the selected month, the returned times and the date's year, month and
 * day, makes it the activity's booking info, and loads its bookers.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.Calendar;

class CalendarTimesCallback implements ResponseCallback<ClassesTimesModel> {
    final ClassesBookActivity activity;
    final Calendar calendar;

    CalendarTimesCallback(ClassesBookActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onResponse(ApiResponse<ClassesTimesModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            // The month passed is Calendar's zero-based value, for example 2 for March.
            activity.bookInfo = new TimeSlot(activity.calendarFragment.getSelectedMonth(), response.getData(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
            activity.loadBookers(activity.bookInfo.getTimeId());
        }
    }
}
