/*
 * Day-selection handler that makes the picked slot the activity's booking info and then switches
 * the activity to its date and time id.
 */
package com.sydenia.warmup.ui.activity.classes.book;

class TimeSelectCallback implements DaySelectListener {
    final ClassesBookActivity activity;

    TimeSelectCallback(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(TimeSlot day) {
        activity.bookInfo = day;
        activity.switchDate(day.getDate(), day.getTimeId());
    }
}
