/*
 * Volley error callback for WebFragment that reports failure through onLoadResult(false) and then
 * sets the loading view's error text.
 */
package com.sydenia.warmup.ui.web;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HtmlErrorListener implements Response.ErrorListener {
    final WebFragment owner;

    HtmlErrorListener(WebFragment webFragment) {
        owner = webFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.onLoadResult(false);
        owner.loadingView.showError("网页加载出错,请稍后再试");
    }
}
