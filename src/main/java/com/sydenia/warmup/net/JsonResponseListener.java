/*
 * Takes the JSON that Volley delivers, marks whether it came from the cache, and passes it with
 * the parser to request.handleResponse.
 */
package com.sydenia.warmup.net;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.google.gson.JsonElement;

class JsonResponseListener implements Response.Listener<JsonElement> {

    final RequestBuilder request;
    final ResponseParser parser;

    JsonResponseListener(RequestBuilder request, ResponseParser parser) {
        this.request = request;
        this.parser = parser;
    }

    @Override
    public void onResponse(JsonElement response) {
        ApiResponse apiResponse = new ApiResponse();
        Cache.Entry cache = request.networkRequest.getCacheEntry();
        // There are three cases: with no cache entry, neither flag is set; with an entry and
        // caching on, the response is marked stale; with an entry and caching off, it is marked
        // fromCache and caching is turned back on.
        if (cache == null || request.networkRequest.isCacheEnabled()) {
            if (cache != null) {
                apiResponse.setStale(true);
            }
        } else {
            apiResponse.setFromCache(true);
            request.networkRequest.setCacheEnabled(true);
        }
        request.handleResponse(response, parser, apiResponse);
    }
}
