package com.sydenia.warmup.ui.widget;

/**
 * Told the index of the screen HSwitchLayout snaps to, when the snap starts.
 */
public interface OnViewChangeListener {
    /**
     * Fires when the snap starts, so the screen may still be moving.
     */
    void onViewChanged(int screen);
}
