/*
 * Volley success callback that loads the fetched HTML into the owner's WebView, with the fragment
 * URL as base so relative links resolve.
 */
package com.sydenia.warmup.ui.web;

import com.android.volley.Response;

class HtmlResponseListener implements Response.Listener<String> {
    final WebFragment owner;

    HtmlResponseListener(WebFragment webFragment) {
        owner = webFragment;
    }

    @Override
    public void onResponse(String response) {
        owner.webView.loadDataWithBaseURL(owner.url, response, null, null, null);
    }
}
