// Stand-in for the Easemob chat SDK, which no registry serves: the logged-in user's conversation with
// one peer. It keeps the whole stored history and the part of it loaded into memory (the newest
// page after login; older pages come back through loadMoreMsgFromDB).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    /** Messages loaded at login, like one page of the chat screen. */
    static final int PAGE_SIZE = 20;

    private final String userName;
    private final List<EMMessage> history = new ArrayList<EMMessage>();
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** Adds the message unless one with its id is here already. */
    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.getMsgId()) == null) {
            history.add(message);
            loaded.add(message);
        }
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : history) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** The message at a position of the loaded messages, oldest first. */
    public synchronized EMMessage getMessage(int position) {
        return loaded.get(position);
    }

    /** The loaded messages, oldest first (the live list). */
    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    public synchronized int getMsgCount() {
        return loaded.size();
    }

    public synchronized EMMessage getLastMessage() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : history) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage message : history) {
            message.unread = false;
        }
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId);
        history.remove(message);
        loaded.remove(message);
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId in front of the loaded ones and
     * returns them, oldest first; an unknown id loads nothing.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> older = new ArrayList<EMMessage>();
        EMMessage start = getMessage(startMsgId);
        if (start != null) {
            int end = history.indexOf(start);
            for (int i = Math.max(0, end - pageSize); i < end; i++) {
                if (!loaded.contains(history.get(i))) {
                    older.add(history.get(i));
                }
            }
            loaded.addAll(0, older);
        }
        return older;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    /** After login only the newest page is in memory. */
    synchronized void reload() {
        loaded.clear();
        loaded.addAll(history.subList(Math.max(0, history.size() - PAGE_SIZE), history.size()));
    }

    synchronized boolean isEmpty() {
        return history.isEmpty();
    }
}
