/*
 * Turns a single tap recognised by a GestureDetector into a call to
 * MineSetupActivity.chooseCategories, and returns true to mark the tap as consumed.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MineSetupGestureListener  extends GestureDetector.SimpleOnGestureListener {

    final MineSetupActivity activity;

    MineSetupGestureListener(MineSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.chooseCategories();
        return true;
    }
}
