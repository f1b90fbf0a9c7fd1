package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.ClassesTimesModel;

/**
 * Caches loaded month times and refreshes the pager only for months near the current page.
 */
class PagerTimesListener implements CalendarLoadCallback {
    final DayPagerAdapter pager;

    PagerTimesListener(DayPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onCalendarLoaded(int index, ClassesTimesModel result, MonthCalendar calendar) {
        // The model may not exist yet, in which case there is nothing to cache into.
        if (pager.monthModel != null) {
            pager.monthModel.cacheTimes(calendar.getFirstDay(), result);
        }
        // only refresh when the loaded month is within the pages kept around the current one
        if (pager.monthModel != null && Math.abs(pager.monthModel.getCurrentIndex() - index) <= pager.offscreenLimit) {
            pager.monthModel.applyTimes(calendar.getFirstDay(), result);
            pager.notifyDataSetChanged();
            pager.monthModel.refresh();
        }
    }
}
