package com.sydenia.warmup.ui.activity.classes.book;

import android.support.v4.view.ViewPager;

/**
 * Tells the calendar which month the pager moved to.
 */
class CalendarPageListener extends ViewPager.SimpleOnPageChangeListener {
    final CalendarWidget widget;

    CalendarPageListener(CalendarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is the month index that MonthModel counts from its first month.
        widget.onMonthSelected(position);
    }
}
