/*
 * Lists orders as class rows showing each order's class image, title, address, time and price, and
 * passes row clicks to an OrderClickCallback. setOrders replaces the list and addOrders appends to
 * the list setOrders received, so setOrders must have been given a list before addOrders is
 * called.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.pay.Order;

import java.util.List;

/**
 * 课程订单列表适配器
 * <p/>
 */
public class OrderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Order> orders;
    /**
     * May be null; OrderItemClickListener checks it before calling.
     */
    OrderClickCallback listener;

    public OrderAdapter(Context context, OrderClickCallback listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void addOrders(List<Order> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setOrders, or after it is given null, the adapter reports no rows.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        Order order = orders.get(position);
        Classes classes = order.getClasses();
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_search_result_classes_item, null);
            holder = new OrderViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, so a recycled row reports the order it now shows,
        // not the one it was first built for.
        convertView.setOnClickListener(new OrderItemClickListener(this, order));
        ImageHelper.display(AvatarHelper.getImageUrl(parent.getContext(), holder.image, classes.getImages()), holder.image);
        holder.address.setText("地点:" + classes.getAddress());
        holder.title.setText(classes.getTitle());
        // Zero or negative prices show as "免费", and any positive price is shown after a yuan sign.
        if (classes.getPrice() <= 0) {
            holder.cost.setText("免费");
        } else {
            holder.cost.setText("￥" + String.valueOf(classes.getPrice()));
        }
        holder.time.setText("时间:" + AvatarHelper.formatTime(classes));

        return convertView;
    }


}
