/*
 * Handles a load-more reply for the order list by appending the new orders to OrderAdapter.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.model.pojo.pay.Order;

import java.util.List;

/**
 * 订单下一页回调
 * <p/>
 */
class OrderPageCallback implements ResponseCallback<List<Order>> {

    final JoinedClassesFragment activity;
    /**
     * Requested page. It becomes pageIndex only on success, so a failed page is asked for again on
     * the next load-more.
     */
    final int page;

    OrderPageCallback(JoinedClassesFragment activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(ApiResponse<List<Order>> response) {
        if (response.hasError()) {
            activity.listView.onRefreshCancel();
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            List<Order> orders = response.getData();
            // A null reply, or fewer than pageSize orders, marks the last page, turns off
            // load-more and tells the user.
            if (orders == null || orders.size() < activity.pageSize) {
                activity.listView.setNoMore(true);
                activity.showToast("没有更多了");
            }
            activity.pageIndex = page;
            // A null reply is skipped because addOrders calls addAll with the list it receives.
            if (orders != null) {
                activity.adapter.addOrders(orders);
            }
            activity.listView.onRefreshComplete();
        }
    }

}
