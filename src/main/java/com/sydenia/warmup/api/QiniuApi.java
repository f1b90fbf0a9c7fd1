/*
 * Requests an upload token for a media type from baseUrl/qiniu/{mediaType}, and the response is
 * read as a plain string.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

public class QiniuApi extends ApiBase {

    private static final String qiniuPath = baseUrl + "/qiniu";

    public QiniuApi(Context context) {
        super(context);
    }

    public RequestBuilder<?> getUploadToken(int mediaType,
            String key, ResponseCallback<String> callback) {
        final String url = qiniuPath + "/" + mediaType;
        final RequestBuilder<?> builder = newRequest(0, url, callback);
        // The key parameter is put only when StringUtils.isEmpty reports it non-empty; otherwise
        // the request carries no key at all.
        if (!StringUtils.isEmpty(key)) {
            builder.put("key", key);
        }
        return builder.withParser(new QiniuTokenParser(this));
    }
}
