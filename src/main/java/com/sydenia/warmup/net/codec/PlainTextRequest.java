/*
 * Volley request that delivers the response body as a String to its listener. It passes no
 * BodyEncoder, so any body comes from form-encoded params. It caches using only the server's
 * headers, so FormRequest's own ttl settings have no effect on it.
 */
package com.sydenia.warmup.net.codec;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class PlainTextRequest extends FormRequest {

    private Response.Listener<String> listener;

    public PlainTextRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, null, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes as UTF-8 whatever the response's Content-Type says, and falls back to the
            // platform default charset if that name is rejected.
            parsed = new String(response.data, "utf8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        notifyListener((String) response);
    }

    protected void notifyListener(String response) {
        this.listener.onResponse(response);
    }

}
