package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.pay.Order;

/**
 * Receives the order behind a tapped row of OrderAdapter.
 */
public interface OrderClickCallback {

    void onOrderClick(Order order);
}
