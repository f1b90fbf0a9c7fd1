/*
 * TypeToken subclass that gives Gson the List<Order> type; adapter keeps the OrderListParser that
 * made it.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.pay.Order;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<Order>> {
    final OrderListParser adapter;
    OrderListTypeToken(OrderListParser orderListParser) {
        adapter = orderListParser;
    }

}
