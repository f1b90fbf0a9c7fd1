/*
 * Retry action for a month page's error view: calls loadMonth(false), so cached times are used
 * when present.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.ui.RetryListener;

class ClassesMonthRetryListener implements RetryListener {
    final MonthFragment fragment;

    ClassesMonthRetryListener(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadMonth(false);
    }
}
