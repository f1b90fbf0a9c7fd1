/*
 * Retry handler that, on each retry, asks the activity to load the first page of recommends again.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.warmup.ui.RetryListener;

class SubjectRetryListener implements RetryListener {
    final SubjectActivity activity;

    SubjectRetryListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadFirstPage();
    }
}
