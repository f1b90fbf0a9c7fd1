// Stand-in for the Easemob chat SDK, which no registry serves: one chat message, with its body,
// string attributes, direction, send status and the read (isAcked), delivered (isDelivered), unread
// and listened flags. Messages live in EMConversation; EMChatManager sends and receives them.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static long lastTime;
    private static int nextId;

    /** Set when the peer has read the message (sent) or the read receipt went out (received). */
    public boolean isAcked;
    /** Set when a sent message reached the peer. */
    public boolean isDelivered;
    public Direct direct;
    public Status status = Status.CREATE;

    final Type type;
    ChatType chatType = ChatType.Chat;
    String msgId;
    String from;
    String to;
    long msgTime;
    MessageBody body;
    final Map<String, String> attributes = new HashMap<String, String>();
    boolean unread;
    boolean listened;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        synchronized (EMMessage.class) {
            // Strictly increasing times keep the order of messages made within one millisecond.
            msgTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            lastTime = msgTime;
            msgId = msgTime + "-" + (++nextId);
        }
    }

    /** A message from the logged-in user; its receiver is set with setReceipt. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message to the logged-in user; its sender is set with setFrom. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    /**
     * The copy the other side keeps: same id, time, body and attributes. A received copy is unread;
     * a sent copy has reached its receiver.
     */
    EMMessage copy(Direct side) {
        EMMessage copy = new EMMessage(type, side);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.status = Status.SUCCESS;
        copy.unread = side == Direct.RECEIVE;
        copy.isDelivered = side == Direct.SEND;
        return copy;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Sets the receiver (a user name). */
    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public String getStringAttribute(String name) throws EaseMobException {
        String value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return value;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isListened() {
        return listened;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", body:" + body + "}";
    }
}
