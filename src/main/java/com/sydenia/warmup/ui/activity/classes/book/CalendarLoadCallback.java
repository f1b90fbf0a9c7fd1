/*
 * Receives one calendar page's loaded class times together with that page's month.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.ClassesTimesModel;

public interface CalendarLoadCallback {
    void onCalendarLoaded(int pageIndex, ClassesTimesModel model, MonthCalendar month);
}
