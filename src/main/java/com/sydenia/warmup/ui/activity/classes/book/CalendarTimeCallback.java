/*
 * Day-selection handler that first stores the picked slot as the activity's booking info, then
 * switches the activity to that slot's date and time id.
 */
package com.sydenia.warmup.ui.activity.classes.book;

class CalendarTimeCallback implements DaySelectListener {
    final TimesLoadCallback parent;

    CalendarTimeCallback(TimesLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDaySelected(TimeSlot day) {
        parent.activity.bookInfo = day;
        parent.activity.switchDate(day.getDate(), day.getTimeId());
    }
}
