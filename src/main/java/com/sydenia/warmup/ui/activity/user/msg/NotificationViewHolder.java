/*
 * Holds the views of one notification row and fills them from the notification at a given position
 * in a list. The adapter fills these views by injection and keeps the holder in the row's tag
 * before bind runs. bind loads the avatar as a circle image and sets the title, falling back to a
 * fixed label when the title is null. It also sets the message text and a time string whose
 * pattern depends on whether the timestamp falls today.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.display.ImageHelper;

import java.util.List;

class NotificationViewHolder {
    final SystemNotificationListActivity activity;

    @BindView(resId = R.id.chat_conversations_list_item_user_icon)
    public ImageView avatarView;

    @BindView(resId = R.id.chat_conversations_list_item_user_name)
    public TextView nameView;

    @BindView(resId = R.id.chat_conversations_list_item_user_msg)
    public TextView msgView;

    @BindView(resId = R.id.chat_conversations_list_item_user_msg_time)
    public TextView timeView;

    @BindView(resId = R.id.chat_conversations_list_item_user_unread_count)
    public TextView unreadCountView;

    NotificationViewHolder(SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    final void bind(Context context, List<Notification> notications, int position) {
        String timeFormat;
        // Same-day notifications show only hour and minute. Older ones use the pattern that
        // DateUtils.getRelativeTime returns for the timestamp, and format2 then applies that
        // pattern.
        if (DateUtils.isToday(notications.get(position).getCtimetamp())) {
            timeFormat = "HH:mm";
        } else {
            timeFormat = DateUtils.getRelativeTime(notications.get(position).getCtimetamp());
        }
        ImageHelper.displayCircle(AvatarHelper.getImageUrl(context, avatarView, notications.get(position).getContent().getAvatar()), avatarView);
        // A null title falls back to the fixed label for system messages, so the name view is
        // never left holding a previous row's title.
        if (notications.get(position).getContent().getTitle() != null) {
            nameView.setText(notications.get(position).getContent().getTitle());
        } else {
            nameView.setText("系统消息");
        }
        msgView.setText(notications.get(position).getContent().getMsg());
        timeView.setText(DateUtils.format2(notications.get(position).getCtimetamp(), timeFormat));
    }

}
