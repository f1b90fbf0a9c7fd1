/*
 * Builds the intent opened when a chat notification is tapped, which is the chat screen for the
 * message's sender.
 */
package com.sydenia.warmup.service;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.sydenia.warmup.ActivityIntents;

class ChatNotificationClickListener implements OnNotificationClickListener {
    final ChatService service;

    ChatNotificationClickListener(ChatService service) {
        this.service = service;
    }

    /**
     * The sender's chat id is parsed as a long, matching the numeric account id used as the login
     * username. A non-numeric sender throws NumberFormatException.
     */
    @Override
    public Intent onNotificationClick(EMMessage message) {
        // 参数说明：
        // message：当前点击的消息
        // 返回值：处理点击事件的intent
        return ActivityIntents.getChatIntent(service.getApplicationContext(), null, Long
                .valueOf(message.getFrom()));
    }
}
