/*
 * Handles the first-page reply of the order list in JoinedClassesFragment. On success it resets
 * the page counter, picks the content or empty view, sets whether more pages exist and replaces
 * the adapter's orders. On failure it stops the refresh and shows the error view with any API
 * message.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.pojo.pay.Order;

import java.util.List;

/**
 * 回调方法
 * <p/>
 */
class OrderListCallback implements ResponseCallback<List<Order>> {

    final JoinedClassesFragment activity;

    OrderListCallback(JoinedClassesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<Order>> response) {
        if (response.hasError()) {
            activity.listView.onRefreshCancel();
            activity.stateLayout.showErrorDefault();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            // After this reset, the next load-more asks for firstPage + 1.
            activity.pageIndex = activity.firstPage;
            List<Order> orders = response.getData();
            if (orders != null && !orders.isEmpty()) {
                // With rows present, the state layout shows the list rather than the empty state.
                activity.stateLayout.showContent();
            } else {
                activity.stateLayout.showEmptyDefault();
            }
            // A null or short reply, for example 5 orders when pageSize is 10, means there is no
            // next page.
            if (orders == null || orders.size() < activity.pageSize) {
                activity.listView.setNoMore(true);
            } else {
                activity.listView.setNoMore(false);
            }
            // A null reply is passed to setOrders as it is, which leaves the adapter reporting no
            // rows.
            activity.adapter.setOrders(orders);
            activity.listView.onRefreshComplete();
        }
    }
}
