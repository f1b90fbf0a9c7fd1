/*
 * Receives the ApiResponse for a request, whether it holds data or an error.
 */
package com.sydenia.warmup.net;

public interface ResponseCallback<T> {

    void onResponse(ApiResponse<T> apiResponse);

}
