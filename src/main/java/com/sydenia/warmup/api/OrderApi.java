/*
 * Builds order requests: creating an order and reading back either a full Orders model or just its
 * id, and requesting an order's callback URL. Each method gets a builder from ApiBase.newRequest
 * and attaches the parser that fits the callback's type.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.model.pojo.pay.Orders;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

public class OrderApi extends ApiBase {

    private static final String ordersPath = baseUrl + "/order";

    /**
     * Same as ordersPath plus a trailing slash, so orderCallback appends the id directly: id 42
     * gives /order/42/callback.
     */
    private static final String orderPath = baseUrl + "/order/";

    public OrderApi(Context context) {
        super(context);
    }

    public RequestBuilder<?> orderCallback(long id, ResponseCallback<Void> callback) {
        final String url = orderPath + id + "/callback";
        return newRequest(0, url, callback).withParser(null);
    }

    public RequestBuilder<?> createOrder(Long classesId, int payChannel, ResponseCallback<Orders> callback) {
        final RequestBuilder<?> builder = newRequest(1, ordersPath, callback);
        builder.put("classesid", classesId);
        builder.put("paychannel", payChannel);

        return builder.withParser(new OrdersParser(this));
    }

    /**
     * 获取订单Id
     */
    public RequestBuilder<?> createOrderId(Long classesId, int payChannel, ResponseCallback<Long> callback) {
        // Same kind 1 request and parameters as createOrder; only the parser differs, and it reads
        // the body as a long.
        final RequestBuilder<?> builder = newRequest(1, ordersPath, callback);
        builder.put("classesid", classesId);
        builder.put("paychannel", payChannel);

        return builder.withParser(new OrderIdParser(this));
    }


}
