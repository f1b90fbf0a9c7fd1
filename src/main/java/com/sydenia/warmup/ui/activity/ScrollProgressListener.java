/*
 * Callback that receives a scroll position as a progress value from 0 to 100.
 */
package com.sydenia.warmup.ui.activity;

public interface ScrollProgressListener {
    void onProgressChanged(int progress);
}
