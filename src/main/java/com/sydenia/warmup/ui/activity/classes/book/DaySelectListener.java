/*
 * MonthItemClickListener calls this after storing the picked day.
 */
package com.sydenia.warmup.ui.activity.classes.book;

public interface DaySelectListener {
    void onDaySelected(TimeSlot slot);
}
