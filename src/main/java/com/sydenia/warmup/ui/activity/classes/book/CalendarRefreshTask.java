package com.sydenia.warmup.ui.activity.classes.book;

/**
 * Run by MonthModel.refresh: the calendar's pages bind the times cached for them.
 */
class CalendarRefreshTask implements Runnable {
    final CalendarWidget widget;

    CalendarRefreshTask(CalendarWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Redraws the title and only the shown month with its two neighbours.
        widget.reloadPages();
    }
}
