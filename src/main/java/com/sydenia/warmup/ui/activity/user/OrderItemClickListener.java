/*
 * Bound to one row and one order by OrderAdapter.getView. On click it passes that order to the
 * adapter's listener, and does nothing when no listener was given.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;

import com.sydenia.warmup.model.pojo.pay.Order;

class OrderItemClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final Order order;

    OrderItemClickListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onOrderClick(order);
        }
    }
}
