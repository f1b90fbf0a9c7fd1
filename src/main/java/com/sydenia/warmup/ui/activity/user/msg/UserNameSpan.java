/*
 * Makes the user name in a notification title tappable, drawing it in the given color without an
 * underline and opening the user info screen for the notification data's user id.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.Notification;

class UserNameSpan extends ClickableSpan {
    final ConversationViewHolder holder;
    final Notification notification;
    final int color;

    UserNameSpan(ConversationViewHolder holder, Notification notification, int color) {
        this.holder = holder;
        this.notification = notification;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link styling from the superclass is applied first, and the two calls after
        // it override its underline and color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false); //去掉下划线
        ds.setColor(color); //设置颜色
    }

    @Override
    public void onClick(View widget) {
        Logger.info("dev", "点击事件");
        Intent intent = ActivityIntents.getUserInfoIntent(holder.adapter.context,
                notification.getContent().getData().getUser().getUserid());
        // The holder's adapter context both builds the intent and starts the activity.
        holder.adapter.context.startActivity(intent);
    }
}
