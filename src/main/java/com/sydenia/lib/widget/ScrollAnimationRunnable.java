/*
 * Animates the vertical scroll of a PullToRefreshView from fromOffset to toOffset over the
 * duration with a decelerating curve. It reposts itself every 16 ms until it reaches toOffset or
 * stop is called. The first run only records the start time. Example: from 100 to 0 over 400 ms,
 * at 200 ms the fraction is 0.5, the curve gives 0.75, and the offset becomes 25.
 */
package com.sydenia.lib.widget;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollAnimationRunnable implements Runnable {
    final PullToRefreshView refreshView;
    private final long duration;
    private final Interpolator interpolator;
    private final int fromOffset;
    private final int toOffset;
    private boolean running;
    private long startTime;
    private int currentOffset;

    public ScrollAnimationRunnable(PullToRefreshView refreshView, int fromOffset, int toOffset, long duration) {
        this.refreshView = refreshView;
        this.running = true;
        this.startTime = -1;
        this.currentOffset = -1;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        this.duration = duration;
        this.interpolator = new DecelerateInterpolator();
    }

    /**
     * Clearing running also stops a run already in progress from reposting itself.
     */
    public void stop() {
        this.running = false;
        refreshView.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A zero or negative duration jumps straight to the target without scheduling further
        // runs.
        if (duration <= 0) {
            refreshView.scrollTo(0, toOffset);
            return;
        }

        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {

            long normalizedDuration = 1000L;
            long normalizedTime =
                    (normalizedDuration * (System.currentTimeMillis() - startTime)) / duration;
            // Elapsed time is scaled to 0..1000 and clamped, so late frames land exactly on
            // toOffset, which ends the reposting.
            normalizedTime = Math.max(Math.min(normalizedTime, normalizedDuration), 0);

            int deltaY = Math.round((fromOffset - toOffset)
                    * interpolator.getInterpolation(normalizedTime / (float) normalizedDuration));
            currentOffset = fromOffset - deltaY;
            refreshView.scrollTo(0, currentOffset);
        }

        if (running && (toOffset != currentOffset)) {
            refreshView.postDelayed(this, 16);
        }
    }
}
