/*
 * Retry handler for the loading view that reruns the owner's loadContent, which either reloads the
 * inline HTML or re-sends the URL request.
 */
package com.sydenia.warmup.ui.web;

import com.sydenia.warmup.ui.RetryListener;

class WebRetryListener implements RetryListener {
    final WebFragment owner;

    WebRetryListener(WebFragment webFragment) {
        owner = webFragment;
    }

    @Override
    public void onRetry() {
        owner.loadContent();
    }
}
