/*
 * Adapts the user message activity's notification list to rows from the notification item layout,
 * with a ConversationViewHolder kept in each row's tag. The list passed to the constructor is the
 * activity's own, so clearing or adding to it there changes what this adapter shows. setPage
 * stores a number, which the activity feeds with its unread system count, and redraws.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class UserMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    int page;
    /**
     * The constructor always replaces this with the list passed in.
     */
    List<Notification> notifications = new ArrayList<Notification>(0);
    Context context;
    NotificationActionListener listener;

    public UserMessageAdapter(Context context, List<Notification> notifications, NotificationActionListener notificationListener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = notificationListener;
        inflater = LayoutInflater.from(this.context);
    }

    public void setPage(int page) {
        this.page = page;
        notifyDataSetChanged();
    }

    public void appendNotifications(List<Notification> notifications) {
        // Adds to the shared list, so the activity's notifications field sees the new items too.
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = notifications.size();
        if (count <= 0) return 0;
        return count ;
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_notification_item, viewGroup, false);
            // The holder is given this adapter, and bindItem receives only the position.
            ConversationViewHolder holder = new ConversationViewHolder(this);
            ViewInjector.inject(holder, view);

            view.setTag(holder);
        }

        ConversationViewHolder holder = (ConversationViewHolder) view.getTag();
        // The unread badge is hidden before every bind, including on recycled rows.
        holder.unreadCount.setVisibility(View.GONE);
        holder.bindItem(i);
        return view;
    }

}
