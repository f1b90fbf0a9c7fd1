/*
 * Booking states of a time slot, each tied to the drawable used for its dot; the resource is fixed
 * per constant and read through getDrawableRes.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.R;

public enum ClassesBookStatus {
    BOOK_DEFAULT(R.drawable.dot_book_tran),
    BOOK_ABLE(R.drawable.dot_book_blue),
    BOOK_FULL(R.drawable.dot_book_orange),
    BOOKED(R.drawable.dot_booked);
    private final int drawableRes;

    ClassesBookStatus(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

}
