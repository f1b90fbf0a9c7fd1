package com.sydenia.warmup.model.pojo.pay;

import java.io.Serializable;

/**
 * A newly created order with the pay info string handed to Alipay.
 */
public class Orders implements Serializable {

    /**
     * Handed on as it is and never parsed here.
     */
    private String payinfo;
    private Order order;

    public Order getOrder() {
        return order;
    }

    public String getPayinfo() {
        return payinfo;
    }
}
