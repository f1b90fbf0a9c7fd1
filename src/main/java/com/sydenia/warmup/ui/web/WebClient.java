package com.sydenia.warmup.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports the end of each page load to the fragment: a finished page is a success unless the
 * WebView reported an error for it first.
 */
class WebClient extends WebViewClient {
    final WebFragment owner;
    private boolean failed = false;

    WebClient(WebFragment webFragment) {
        owner = webFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Reset for each page so an error on an earlier load does not hide this page's success.
        failed = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        failed = true;
        // Reported at once; if onPageFinished follows for the same page, it then stays silent.
        owner.onLoadResult(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!failed) {
            owner.onLoadResult(true);
        }
    }
}
