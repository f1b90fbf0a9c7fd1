/*
 * Reacts to a picked calendar day. After checkLogin succeeds, it starts booking the activity's
 * current class in the month the book fragment has selected.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.ui.activity.classes.book.DaySelectListener;
import com.sydenia.warmup.ui.activity.classes.book.TimeSlot;

class ClassesDaySelectListener implements DaySelectListener {
    final ClassesActivity activity;

    ClassesDaySelectListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(TimeSlot slot) {
        if (activity.checkLogin(true)) {
            activity.startBooking(activity.classes, activity.bookFragment.getSelectedMonth());
        }
    }
}
