/*
 * Wraps a bill's Order with whether a refund can be requested and the list of refund reasons to
 * offer.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.warmup.model.pojo.pay.Order;

import java.io.Serializable;
import java.util.List;

public class UserBillDetail implements Serializable {

    private boolean apply_refund;
    private Order order;
    private List<String> reason_list;

    public Order getOrder() {
        return order;
    }

    public List<String> getReason_list() {
        // May return null when no reasons were supplied; no empty list is substituted here.
        return reason_list;
    }

    public boolean isApply_refund() {
        return apply_refund;
    }
}
