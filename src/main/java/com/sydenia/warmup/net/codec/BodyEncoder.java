/*
 * Turns request parameters into body bytes; a null result makes FormRequest form-encode instead.
 */
package com.sydenia.warmup.net.codec;

import java.util.Map;

public interface BodyEncoder {

    public byte[] encode(Map<String, Object> params);

}
