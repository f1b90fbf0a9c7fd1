/*
 * Optional hooks for before a request is sent and after it fails; both do nothing by default, so
 * subclasses override only what they need.
 */
package com.sydenia.warmup.net;

public abstract class RequestListener {

    public void onBeforeRequest(RequestBuilder<?> request) {
    }

    public void onRequestFailed(RequestBuilder<?> request, ApiResponse<?> response) {
    }
}
