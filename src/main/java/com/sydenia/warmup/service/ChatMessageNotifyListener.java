/*
 * Supplies the text, title and icon that the chat SDK uses for its notifications; ChatService
 * installs it at init.
 */
package com.sydenia.warmup.service;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

class ChatMessageNotifyListener implements OnMessageNotifyListener {
    final ChatService service;

    ChatMessageNotifyListener(ChatService service) {
        this.service = service;
    }

    /**
     * Summary text for several messages; for example, 3 senders and 5 messages give
     * "3个取暖友，发来了5条消息".
     */
    @Override
    public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
        // 参数说明：
        // EMMessage message：最近到达的一条消息
        // int fromusersNum：发消息的用户数
        // int messageNum：消息数量
        // 返回值：显示的文本
        return fromUsersNum + "个取暖友，发来了" + messageNum + "条消息";
    }

    /**
     * Names the sender by the raw chat user id from getFrom.
     */
    @Override
    public String onNewMessageNotify(EMMessage message) {
        // 参数说明：
        // message：最近到达的一条消息
        // 返回值：显示的文本
        return "你的取暖好友" + message.getFrom() + "发来了一条消息哦";
    }

    /**
     * Returns 0 as the icon id whatever the message.
     */
    @Override
    public int onSetSmallIcon(EMMessage message) {
        // 参数说明：
        // message：最近到达的一条消息
        // 返回值：通知栏显示的图标ID
        return 0;
    }

    @Override
    public String onSetNotificationTitle(EMMessage message) {
        // 参数说明：
        // message：最近到达的一条消息
        // 返回值：通知内容标题
        return "好友消息";
    }
}
