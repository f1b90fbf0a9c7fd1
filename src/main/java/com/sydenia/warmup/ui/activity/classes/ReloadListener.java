/*
 * Retry hook for the page's state layout; a retry reloads the class detail through the activity.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.ui.RetryListener;

class ReloadListener implements RetryListener {

    final ClassesActivity activity;

    ReloadListener(ClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.reloadData();
    }
}
