/*
 * Adapts Volley's error callback by wrapping the VolleyError in an ApiResponse with no data and
 * passing it to RequestBuilder.notifyCallback for the owning request.
 */
package com.sydenia.warmup.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {

    final RequestBuilder request;


    ErrorResponseListener(RequestBuilder request) {
        this.request = request;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        ApiResponse response = new ApiResponse();
        response.setError(error);
        RequestBuilder.notifyCallback(request, response);
    }
}
