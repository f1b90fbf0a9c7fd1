/*
 * Handles the class times reply. On error it shows any API message. On success it creates the
 * calendar widget for the class from the returned times and the activity's date, with
 * CalendarTimeCallback for day selection, and adds it to the calendar container.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class TimesLoadCallback implements ResponseCallback<ClassesTimesModel> {
    final ClassesBookActivity activity;

    TimesLoadCallback(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<ClassesTimesModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            ClassesTimesModel model = response.getData();
            activity.calendarFragment = CalendarWidget.newInstance(activity.classesId, model, activity.date, new CalendarTimeCallback(this));
            activity.getSupportFragmentManager().beginTransaction().add(R.id.classes_book_calendar, activity.calendarFragment).commit();
        }
    }
}
