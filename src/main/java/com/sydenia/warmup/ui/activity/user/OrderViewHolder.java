/*
 * Holds the five views of one order row, found by ViewInjector through the BindView ids in the
 * search-result class layout that OrderAdapter inflates. The adapter stores it in the row's tag so
 * recycled rows reuse it.
 */
package com.sydenia.warmup.ui.activity.user;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

/**
 * 订单适配器每一项的ViewHolder
 * <p/>
 */
public class OrderViewHolder {

    @BindView(resId = R.id.search_result_classes_img)
    public ImageView image;
    @BindView(resId = R.id.search_result_classes_title)
    public TextView title;
    @BindView(resId = R.id.search_result_classes_address)
    public TextView address;
    @BindView(resId = R.id.search_result_classes_time)
    public TextView time;
    @BindView(resId = R.id.search_result_classes_cost)
    public TextView cost;

    final OrderAdapter adapter;

    protected OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
