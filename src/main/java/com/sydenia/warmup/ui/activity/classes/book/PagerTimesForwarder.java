/*
 * Calendar-load callback given to each month page; it passes every load on to the pager's
 * loadListener field, which is read at call time.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.ClassesTimesModel;

class PagerTimesForwarder implements CalendarLoadCallback {
    final DayPagerAdapter pager;

    PagerTimesForwarder(DayPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onCalendarLoaded(int index, ClassesTimesModel result, MonthCalendar calendar) {
        pager.loadListener.onCalendarLoaded(index, result, calendar);
    }
}
