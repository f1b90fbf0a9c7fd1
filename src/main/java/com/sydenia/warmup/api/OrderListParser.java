/*
 * Deserializes a JSON array into a List of Order with the owning ClassesApi's Gson, using
 * OrderListTypeToken for the element type. parse forwards to toOrderList.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.pay.Order;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class OrderListParser implements ResponseParser {

    final ClassesApi api;

    OrderListParser(ClassesApi classesApi) {
        this.api = classesApi;
    }

    public List<Order> toOrderList(JsonElement input) {
        List<Order> list = api.gson.fromJson(input, new OrderListTypeToken(this).getType());
        return list;
    }

    @Override
    public Object parse(JsonElement input) {
        return toOrderList(input);
    }
}
