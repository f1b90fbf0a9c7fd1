/*
 * Encodes a request's params as a UTF-8 JSON object body when the request type is JSON, and logs
 * the JSON before encoding.
 */
package com.sydenia.warmup.net;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.net.codec.BodyEncoder;

import java.util.Map;

class JsonBodyEncoder implements BodyEncoder {

    final RequestBuilder request;

    JsonBodyEncoder(RequestBuilder request) {
        this.request = request;
    }

    @Override
    public byte[] encode(Map<String, Object> params) {
        byte[] bytes = null;
        // For DEFAULT, or any type other than JSON, bytes stays null and encode returns null.
        switch (request.type) {
            case JSON:
                String json = request.gson.toJson(params);
                Logger.debug("ApiRequest", json);
                bytes = StringUtils.getBytes(json, "utf8");
                break;
        }

        return bytes;
    }
}
