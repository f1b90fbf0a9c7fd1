/*
 * Base Volley request that sends its parameters as a body, caches results under locally chosen
 * lifetimes and lets callers replace headers and content type. getBody prefers the supplied
 * BodyEncoder and falls back to URL form encoding. Subclasses parse responses and call
 * buildCacheEntry for the entry they pass to Response.success. setTtl and setSoftTtl only matter
 * when caching is on and the server sends no usable cache headers.
 */
package com.sydenia.warmup.net.codec;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class FormRequest<T> extends Request<T> {

    private Map<String, String> headers;
    private Map<String, Object> params;
    private String contentType;
    private BodyEncoder bodyEncoder;
    private long softTtl = 0;
    private long ttl = 0;
    private boolean cacheEnabled = false;

    public FormRequest(int method, String url, BodyEncoder bodyEncoder, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.bodyEncoder = bodyEncoder;
        // Volley's getParamsEncoding is UTF-8 unless overridden, and encodeParams uses the same
        // charset, so the header and the body agree.
        contentType = "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public final void setSoftTtl(long ttl) {
        this.softTtl = ttl;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    // Falls back to a locally built entry when the response carries no cache headers.
    protected Cache.Entry buildCacheEntry(NetworkResponse response) {
        Cache.Entry cacheEntry = null;
        if (shouldCache()) {
            cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // A header-derived entry with both lifetimes zero would expire at once, so it is
            // replaced as well. The lifetimes become absolute times: with ttl 60000 the entry
            // hard-expires one minute after now.
            if (cacheEntry == null || (cacheEntry.ttl == 0 && cacheEntry.softTtl == 0)) {
                final long now = System.currentTimeMillis();
                cacheEntry = new Cache.Entry();
                cacheEntry.data = response.data;
                cacheEntry.etag = null;
                cacheEntry.ttl = now + ttl;
                cacheEntry.softTtl = now + softTtl;
                cacheEntry.serverDate = 0;
            }
        }
        return cacheEntry;
    }

    @Override
    protected Map<String, String> getParams() {
       // Volley's default body building reads getParams; this class builds the body from its own
       // Object-valued params in getBody instead.
       return null;
    }

    public final void setTtl(long timeToLive) {
        this.ttl = timeToLive;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers given to setHeaders replace Volley's defaults entirely rather than adding to
        // them.
        return headers == null ? super.getHeaders() : headers;
    }

    public final void setShouldCacheResult(boolean shouldCache) {
        setShouldCache(shouldCache);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    public final void setCacheEnabled(boolean isEnabledCache) {
        this.cacheEnabled = isEnabledCache;
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        // Null or empty params give a null body. The encoder is tried first, and a null result
        // from it falls back to form encoding.
        if (params != null && params.size() > 0) {
            if (bodyEncoder != null) {
                bytes = bodyEncoder.encode(params);
            }
            if (bytes == null) {
                bytes = encodeParams(params, getParamsEncoding());
            }
        }
        return bytes;
    }

    private byte[] encodeParams(Map<String, Object> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                Object v= entry.getValue();
                // A null value is sent as the text "null". Each pair is followed by '&', so a map
                // {a=1} encodes as a=1&.
                encodedParams.append(URLEncoder.encode(v == null ? "null" : v.toString(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Rethrown unchecked because getBody cannot throw checked exceptions.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

}
