/*
 * Maps a response element onto an Orders model with OrderApi's Gson. createOrder attaches this
 * parser, and parse forwards to toOrders, returning the model as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.pay.Orders;
import com.sydenia.warmup.net.ResponseParser;

class OrdersParser implements ResponseParser {

    final OrderApi service;

    OrdersParser(OrderApi service) {
        this.service = service;
    }

    public Orders toOrders(JsonElement input) {
        final Orders model = service.gson.fromJson(
                input, Orders.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toOrders(input);
    }
}
