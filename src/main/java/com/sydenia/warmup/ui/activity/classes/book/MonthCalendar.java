/*
 * Lays out one month as a 42-cell TimeSlot grid for a month page. buildDays returns a new array on
 * each call, with only the month's own days flagged true and the neighbouring months' days flagged
 * false.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.ClassesTimesModel;

import java.util.Calendar;
import java.util.Date;

public class MonthCalendar {
    /**
     * Six weeks of seven days; even a 31-day month with padding 6 fills only 37 cells.
     */
    private final int cellCount = 42;
    private MonthModel provider;
    private Calendar calendar;
    private int year;
    private int month;
    private ClassesTimesModel timesModel;

    public MonthCalendar(MonthModel provider, Calendar calendar, ClassesTimesModel timesModel) {
        this.provider = provider;
        // Cloned because buildDays moves this calendar across months, so the caller's instance is
        // left as it was.
        this.calendar = (Calendar) calendar.clone();
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.timesModel = timesModel;
    }

    public TimeSlot[] buildDays() {
        int constDays = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.calendar.set(Calendar.DATE, 1);
        // cells before the first day are filled with the previous month, cells after the last day with the next one
        int padding = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // With Sunday as DAY_OF_WEEK 1, padding is the weekday offset of day 1. A month starting
        // on a Wednesday (4) gets padding 3, so its days start at cell 3 and cells 0 to 2 take the
        // previous month.
        TimeSlot[] array = new TimeSlot[42];
        int i = padding;
        for (int index = 1; index <= constDays; index++) {
            array[i] = new TimeSlot(provider, timesModel, year, month, index, true);
            i++;
        }

        // The neighbouring-month cells take that month's year (December before a January).
        this.calendar.add(Calendar.MONTH, -1);
        int preMonthDays = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (i = padding - 1; i >= 0; i--) {
            array[i] = new TimeSlot(provider, timesModel, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), preMonthDays, false);
            preMonthDays--;
        }

        int nextDays = 1;
        // Starting from the previous month, adding two lands on the month after this one.
        this.calendar.add(Calendar.MONTH, 2);
        for (i = padding + constDays; i < cellCount; i++) {
            array[i] = new TimeSlot(provider, timesModel, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), nextDays, false);
            nextDays++;
        }

        return array;
    }

    public int getYear() {
        return year;
    }

    /**
     * Zero-based like Calendar.MONTH, so a server request adds 1, as MonthFragment.loadTimes does.
     */
    public int getMonth() {
        return month;
    }

    public Date getFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    @Override
    public String toString() {
        return "month:" + month;
    }
}
