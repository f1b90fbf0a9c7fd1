/*
 * Bottom-button handler for the booking state: if the calendar widget exists, it starts booking
 * the current class for the month selected in that widget.
 */
package com.sydenia.warmup.ui.activity.classes;

import android.view.View;

class BookClickListener implements View.OnClickListener {
    final ClassesActivity activity;

    BookClickListener(final ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bookFragment != null) {
            activity.startBooking(activity.classes, activity.bookFragment.getSelectedMonth());
        }
    }
}
