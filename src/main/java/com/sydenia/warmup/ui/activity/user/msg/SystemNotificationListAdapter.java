/*
 * Adapts a list of notifications to recycled rows, each backed by a NotificationViewHolder kept in
 * the row view's tag. setNotifications adopts the caller's list instance, and appendNotifications
 * adds to whichever list is current. Both methods notify the view, and item ids are simply the
 * positions.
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

public class SystemNotificationListAdapter extends BaseAdapter {
    final SystemNotificationListActivity activity;

    /**
     * Starts empty, so getCount is 0 until the first refresh response arrives.
     */
    private List<Notification> notifications = new ArrayList<Notification>(0);
    private LayoutInflater inflater;

    public SystemNotificationListAdapter(SystemNotificationListActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void setNotifications(List<Notification> notifications) {
        // The list is kept by reference, not copied, so later appends also grow the list object
        // the caller passed in.
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    public void appendNotifications(List<Notification> notifications) {
        // addAll throws on a null argument, which is why the load-more callback checks for null
        // before calling.
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifications.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and injection happen only when there is no row to recycle. The holder stored
        // in the tag lets recycled rows skip both steps.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_notification_item, parent, false);
            NotificationViewHolder unusedHolder = new NotificationViewHolder(activity);
            ViewInjector.inject(unusedHolder, convertView);

            convertView.setTag(unusedHolder);
        }

        NotificationViewHolder holder = (NotificationViewHolder) convertView.getTag();
        holder.bind(parent.getContext(), notifications, position);
        // The unread badge is hidden on every bind, including on recycled rows.
        holder.unreadCountView.setVisibility(View.GONE);
        return convertView;
    }

}
