package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * State of the month pager: the months it spans, the page shown, the selected day and the times
 * loaded for each month. The months run from the earliest to the latest month that the first
 * times model knows of (its sessions, the months available before and after it, and the given
 * date). Months are keyed as year * 12 + month.
 */
public class MonthModel {
    /**
     * Key of the first page's month: year * 12 + month, with a 0-based month.
     */
    private int firstMonth;
    private int monthCount;
    private int currentIndex;
    private Date date;
    private ClassesTimesModel timesModel;
    private Date selectedDate;
    private boolean selectable = true;
    /**
     * A month mapped to null is wanted but not loaded yet.
     */
    private Map<Integer, ClassesTimesModel> cache = new HashMap<>();
    private Runnable refreshListener;

    /**
     * A null date means today. The times are taken as those of the date's month.
     */
    public MonthModel(Date date, ClassesTimesModel timesModel) {
        this.date = date == null ? DateUtils.now() : date;
        this.timesModel = timesModel;
        int start = monthOf(this.date);
        int end = start;
        // Without a times model, the pager spans only the date's month.
        if (timesModel != null) {
            for (Time time : timesModel.getTimes()) {
                int month = monthOf(time.getStartTimestamp());
                start = Math.min(start, month);
                end = Math.max(end, month);
            }
            Date before = timesModel.getPreAvailableDate();
            if (before != null) {
                start = Math.min(start, monthOf(before));
            }
            Date next = timesModel.getNextAvailableDate();
            if (next != null) {
                end = Math.max(end, monthOf(next));
            }
            // The given times count as loaded for the date's month, so isCached is true for it.
            cache.put(monthOf(this.date), timesModel);
        }
        firstMonth = start;
        // Both ends count: months 24290 to 24292 give 3 pages.
        monthCount = end - start + 1;
        // Always between 0 and monthCount - 1, since start and end both take in the date's month.
        currentIndex = monthOf(this.date) - start;
    }

    private static int monthOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, May 2024 gives 2024 * 12 + 4 = 24292.
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    /**
     * The times of the month shown, or the last ones known while it loads.
     */
    public ClassesTimesModel getTimesModel() {
        return timesModel;
    }

    /**
     * The selected day, else the day the pager stands on.
     */
    public Date getDate() {
        return selectedDate != null ? selectedDate : date;
    }

    public MonthCalendar createMonth(int page, ClassesTimesModel times) {
        int month = firstMonth + page;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // month / 12 and month % 12 undo the key. After clear, this is midnight on the 1st.
        calendar.set(month / 12, month % 12, 1);
        return new MonthCalendar(this, calendar, times);
    }

    public boolean isCached(Date month) {
        return cache.containsKey(monthOf(month));
    }

    public ClassesTimesModel getTimes(Date month) {
        return cache.get(monthOf(month));
    }

    public void cacheTimes(Date month, ClassesTimesModel times) {
        cache.put(monthOf(month), times);
    }

    /**
     * Times for the month shown become the times handed on by getTimesModel.
     */
    public void applyTimes(Date month, ClassesTimesModel times) {
        // Times for a month that is not shown are only cached, never handed on; null never
        // replaces the times.
        if (monthOf(month) == firstMonth + currentIndex && times != null) {
            timesModel = times;
        }
    }

    /**
     * Replaces the times of the selected day's month (of the current day when none is selected)
     * after a booking changed them, and redraws the months.
     */
    public void updateTimes(ClassesTimesModel times) {
        // Cached before refresh, so the redrawn pages find the new times.
        cacheTimes(getDate(), times);
        applyTimes(getDate(), times);
        refresh();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Moving to a month not loaded yet marks it as wanted, so its page loads it.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        int month = firstMonth + index;
        // Staying on the date's month keeps its exact day; any other month moves date to its 1st.
        if (month != monthOf(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(month / 12, month % 12, 1);
            date = calendar.getTime();
        }
        if (!cache.containsKey(month)) {
            // null marks the month as wanted: isCached is true from here on, while getTimes still
            // gives null.
            cache.put(month, null);
        } else if (cache.get(month) != null) {
            // A loaded month hands its times on through getTimesModel.
            timesModel = cache.get(month);
        }
    }

    /**
     * Tells the calendar that loaded times changed, so it redraws.
     */
    public void refresh() {
        if (refreshListener != null) {
            refreshListener.run();
        }
    }

    public void setRefreshListener(Runnable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean hasSelectedDate() {
        return selectedDate != null;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getMonthCount() {
        return monthCount;
    }

    /**
     * For example "2024年5月".
     */
    public String getTitle(int page) {
        int month = firstMonth + page;
        // The key's month is 0-based, hence the + 1: 24292 gives year 2024, month 5.
        return (month / 12) + "年" + (month % 12 + 1) + "月";
    }
}
