/*
 * Feeds each touch event on the attached view to the given GestureDetector, so taps reach the
 * gesture listener.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MineSetupTouchListener implements View.OnTouchListener{
    final MineSetupActivity activity;
    final GestureDetector detector;

    MineSetupTouchListener(MineSetupActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes the consumed flag; false leaves the event to the view's
        // normal handling.
        return detector.onTouchEvent(event);
    }
}
