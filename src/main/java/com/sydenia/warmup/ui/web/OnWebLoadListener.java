/*
 * Callback fired by WebFragment on its first successful load and on every failure.
 */
package com.sydenia.warmup.ui.web;

public interface OnWebLoadListener {
    public void onFinished();
}
