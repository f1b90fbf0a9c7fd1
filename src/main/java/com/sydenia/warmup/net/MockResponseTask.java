/*
 * A Runnable that opens the asset at request.url, parses its text with ApiJsonRequest.parseApiJson
 * as if it were a network body, and then calls handleResponse with the parser. If any exception
 * occurs, it instead calls notifyCallback with that error.
 */
package com.sydenia.warmup.net;

import com.android.volley.NetworkResponse;
import com.google.gson.JsonElement;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.IoUtils;
import com.sydenia.warmup.net.codec.ApiJsonRequest;

import java.io.InputStream;

// Serves the response from the asset whose path is the request URL.
class MockResponseTask implements Runnable {

    final RequestBuilder request;
    final ResponseParser parser;

    MockResponseTask(RequestBuilder request, ResponseParser parser) {
        this.request = request;
        this.parser = parser;
    }

    @Override
    public void run() {
        Logger.debug("ApiRequest", "start mock " + request.url);
        ApiResponse response = new ApiResponse();
        InputStream stream = null;
        JsonElement json = null;
        try {
            stream = request.context.getAssets().open(request.url);
            String data = IoUtils.readString(stream);
            // Wrapping the text in a NetworkResponse with null headers lets the same parser used
            // for network bodies read it.
            NetworkResponse resp = new NetworkResponse(data.getBytes(), null);
            json = ApiJsonRequest.parseApiJson(resp);
        } catch (Exception e) {
            response.setError(e);
        } finally {
            IoUtils.closeQuietly(stream);
        }


        // On error the parser is skipped and only the error response reaches the callback.
        if (response.hasError()) {
            RequestBuilder.notifyCallback(request, response);
        } else {
            request.handleResponse(json, parser, response);
        }
    }
}
