/*
 * Binds one row of the user message list from the notification at a given position in the
 * adapter's list. bindItem sets the time, hides the badge, then chooses title, message, icon and
 * click handling by the notification data's type code. Type 9001 gets a fixed highlighted title, a
 * drawable icon and a badge driven by the adapter's page value. Types 1011, 1002, 1003, 1004 and
 * 1012 get a title whose user name is a clickable span and share bindUser for message, avatar and
 * avatar click. The holder itself is handed to each span and listener it creates, which reach the
 * adapter's context and listener through it.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.display.ImageHelper;

class ConversationViewHolder {
    final UserMessageAdapter adapter;
    @BindView(resId = R.id.chat_conversations_list_item_user_icon)
    public ImageView icon;
    @BindView(resId = R.id.chat_conversations_list_item_user_name)
    public TextView name;
    @BindView(resId = R.id.chat_conversations_list_item_user_msg)
    public TextView msg;
    @BindView(resId = R.id.chat_conversations_list_item_user_msg_time)
    public TextView msgTime;
    @BindView(resId = R.id.chat_conversations_list_item_user_unread_count)
    public TextView unreadCount;
    @BindView(resId = R.id.notices_content)
    public RelativeLayout content;

    ConversationViewHolder(UserMessageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The user name comes first and only its characters carry the span, so for a 4-character name
     * the span covers offsets 0 to 4 and the appended text after it is plain; the flags argument
     * is 0.
     */
    public SpannableStringBuilder createClickableName(String username, Notification notice,
                                                      String text) {
        int color = adapter.context.getResources().getColor(R.color.text_66CCFF);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(username);
        spannable.append(text);
        spannable.setSpan(new UserNameSpan(this, notice, color), 0, username.length(), 0);
        return spannable;
    }

    public void bindItem(int position) {
        Notification notice = adapter.notifications.get(position);
        // Timestamps from today show only hour and minute; any other day uses the string returned
        // by DateUtils.getRelativeTime as the pattern handed to format2.
        String dateFormat = DateUtils.isToday(notice.getCtimetamp()) ? "HH:mm"
                : DateUtils.getRelativeTime(notice.getCtimetamp());
        msgTime.setText(DateUtils.format2(notice.getCtimetamp(), dateFormat));
        unreadCount.setVisibility(View.GONE);

        // A type code not listed here sets no name, message or icon, so those views keep whatever
        // they last showed; only time, badge and row click are refreshed.
        switch (notice.getContent().getData().getType()) {
            case 9001:
                // The badge is hidden before the switch and only set visible here, so a reused row
                // does not keep an earlier badge.
                if (0 < adapter.page)
                {
                    unreadCount.setVisibility(View.VISIBLE);
                    unreadCount.setText(String.valueOf(adapter.page));
                }
                // The title is a fixed label highlighted with the same color resource that the
                // clickable user names use.
                name.setText(StringUtils.highlight("[取暖通告]",
                        new int[]{adapter.context.getResources().getColor(R.color.text_66CCFF)}));
                msg.setText(notice.getContent().getMsg());
                ImageHelper.displayResource(R.drawable.chat_message_warmup, icon);
                // The icon is made non-clickable for the system notice, and bindUser turns
                // clicking back on, so a reused row's icon matches its current type.
                icon.setClickable(false);
                break;
            case 1011:
                String user3 = notice.getContent().getData().getUser().getName();
                name.setText(createClickableName(user3, notice, "评价了你"));
                // LinkMovementMethod lets the ClickableSpan in the title receive taps; without it
                // the name is drawn in color but tapping it does nothing. The four cases below
                // repeat this step.
                name.setMovementMethod(LinkMovementMethod.getInstance());
                bindUser(notice);
                break;
            case 1002:
                String user = notice.getContent().getData().getUser().getName();
                name.setText(createClickableName(user, notice, "购买了您的课程"));
                name.setMovementMethod(LinkMovementMethod.getInstance());
                bindUser(notice);
                break;
            case 1003:
                String user2 = notice.getContent().getData().getUser().getName();
                name.setText(createClickableName(user2, notice, "预约了您的课程"));
                name.setMovementMethod(LinkMovementMethod.getInstance());
                bindUser(notice);
                break;
            case 1004:
                String user4 = notice.getContent().getData().getUser().getName();
                name.setText(createClickableName(user4, notice, "取消预约您的课程"));
                name.setMovementMethod(LinkMovementMethod.getInstance());
                bindUser(notice);
                break;
            case 1012:
                String user5 = notice.getContent().getData().getUser().getName();
                name.setText(createClickableName(user5, notice, "关注了我"));
                name.setMovementMethod(LinkMovementMethod.getInstance());
                bindUser(notice);
                break;
        }

        // Every row's content area gets a fresh listener holding this row's notification, whatever
        // its type.
        content.setOnClickListener(new NotificationClickListener(this, notice));
    }

    /**
     * The avatar image is taken from the notification content, while the avatar's click target is
     * the user in the content's data. A missing avatar falls back to the default drawable.
     */
    public void bindUser(Notification notice) {
        icon.setClickable(true);
        msg.setText(notice.getContent().getMsg());
        Account account = notice.getContent().getData().getUser();
        if (notice.getContent().getAvatar() != null) {
            ImageHelper.displayCircle(AvatarHelper.getImageUrl(adapter.context, icon,
                    notice.getContent().getAvatar()), icon);
        } else {
            ImageHelper.displayResource(R.drawable.avatar_default, icon);
        }
        icon.setOnClickListener(new AvatarClickListener(this, account));
    }
}
