/*
 * Returns the response as a string with getAsString, which is the upload token for
 * QiniuApi.getUploadToken; the QiniuApi reference is only stored.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.net.ResponseParser;

class QiniuTokenParser implements ResponseParser {
    final QiniuApi service;

    QiniuTokenParser(QiniuApi qiniu) {
        this.service = qiniu;
    }

    public String toUploadToken(JsonElement input) {
        return input.getAsString();
    }

    @Override
    public Object parse(JsonElement input) {
        return toUploadToken(input);
    }
}
