/*
 * Reads the whole response as a long order id with getAsLong, for createOrderId; a non-numeric
 * string body throws NumberFormatException.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.net.ResponseParser;

class OrderIdParser implements ResponseParser {

    final OrderApi service;

    OrderIdParser(OrderApi service) {
        this.service = service;
    }

    public Long toLong(JsonElement input) {
        final Long id = input.getAsLong();
        return id;
    }

    @Override
    public Object parse(JsonElement input) {
        return toLong(input);
    }
}
