/*
 * Chrome client that copies each page title the WebView reports into the owner's title bar. It
 * does nothing when there is no bar helper, and WebFragment installs it only when no title was
 * given.
 */
package com.sydenia.warmup.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final WebFragment owner;

    TitleChromeClient(WebFragment webFragment) {
        owner = webFragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (owner.getTitleBar() != null) {
            owner.getTitleBar().setCenterTitle(title);
        }
    }
}
