// Stand-in for the Easemob chat SDK, which no registry serves: a small working chat inside the
// process. It keeps the accounts (user name and password), each user's conversations and blacklist;
// a message sent by the logged-in user is stored in their conversation and handed to the receiver's,
// and a message arriving for the logged-in user is announced with the SDK's ordered broadcasts (and
// a notification while the app is in the background). Nothing is canned: only what is sent is stored.
// Callbacks run on the calling thread. The store belongs to the app data folder given to EMChat.init:
// an init from another folder (a fresh install, or a new test) starts an empty one.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    // The stand-in's own error codes.
    static final int ERROR_INVALID_USER = 101;
    static final int ERROR_INVALID_PASSWORD = 102;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_NO_RECEIVER = 202;
    static final int ERROR_BLOCKED = 210;

    private static final String ACTION_PREFIX = "easemob.chat.";
    private static final EMChatManager instance = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    /** user -> blocked user -> whether the block goes both ways. */
    final Map<String, Map<String, Boolean>> blacklists = new HashMap<String, Map<String, Boolean>>();
    private String currentUser;
    private Context context;
    private String dataDir;
    private final ArrayDeque<Intent> broadcasts = new ArrayDeque<Intent>();
    private boolean broadcasting;

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void attach(Context appContext) {
        String dir = appContext.getFilesDir().getAbsolutePath();
        if (dataDir != null && !dataDir.equals(dir)) {
            passwords.clear();
            conversations.clear();
            blacklists.clear();
            connectionListeners.clear();
            broadcasts.clear();
            broadcasting = false;
            currentUser = null;
        }
        dataDir = dir;
        context = appContext;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * What the app's server does for a new user: opens the chat account or sets its password.
     */
    public synchronized void createAccountOnServer(String userName, String password)
            throws EaseMobException {
        if (isEmpty(userName) || isEmpty(password)) {
            throw new EaseMobException("user name and password are required");
        }
        passwords.put(userName, password);
    }

    /**
     * Fails on an empty user name or password, and on a password other than the account's. A
     * user name without an account gets one with this password at its first login.
     */
    public void login(String userName, String password, EMCallBack callback) {
        List<EMConnectionListener> listeners = null;
        int error = 0;
        synchronized (this) {
            String known = passwords.get(userName);
            if (isEmpty(userName)) {
                error = ERROR_INVALID_USER;
            } else if (isEmpty(password) || (known != null && !known.equals(password))) {
                error = ERROR_INVALID_PASSWORD;
            } else {
                passwords.put(userName, password);
                currentUser = userName;
                listeners = new ArrayList<EMConnectionListener>(connectionListeners);
            }
        }
        if (error != 0) {
            callback.onError(error, error == ERROR_INVALID_USER ? "invalid user name"
                    : "invalid password");
            return;
        }
        for (EMConnectionListener listener : listeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    /** Loads the newest page of each of the logged-in user's conversations into memory. */
    public synchronized void loadAllConversations() {
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            conversation.reload();
        }
    }

    public String getNewMessageBroadcastAction() {
        return ACTION_PREFIX + "newmsg";
    }

    public String getAckMessageBroadcastAction() {
        return ACTION_PREFIX + "ackmsg";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return ACTION_PREFIX + "deliverymsg";
    }

    /** A message of the logged-in user's conversations, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** The logged-in user's conversations that hold messages, by peer user name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<String, EMConversation>();
        for (Map.Entry<String, EMConversation> entry : conversationsOf(currentUser).entrySet()) {
            if (!entry.getValue().isEmpty()) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }

    /** The logged-in user's conversation with a peer, made when there is none yet. */
    public synchronized EMConversation getConversation(String userName) {
        if (currentUser == null) {
            return new EMConversation(userName);
        }
        return conversation(currentUser, userName);
    }

    public synchronized boolean deleteConversation(String userName) {
        return conversationsOf(currentUser).remove(userName) != null;
    }

    /**
     * Sends a message of the logged-in user to its receipt: stores it in their conversation, hands a
     * copy to the receiver and reports through the callback. A receiver who blacklisted the sender
     * (or whom the sender blocked both ways) gets nothing, and the send fails.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        int error = 0;
        synchronized (this) {
            String user = currentUser;
            if (user == null) {
                error = ERROR_NOT_LOGGED_IN;
            } else if (isEmpty(message.to)) {
                error = ERROR_NO_RECEIVER;
            } else {
                message.from = user;
                message.direct = Direct.SEND;
                message.status = EMMessage.Status.INPROGRESS;
                conversation(user, message.to).addMessage(message);
                if (isBlocked(message.to, user) || isBlockedBothWays(user, message.to)) {
                    error = ERROR_BLOCKED;
                } else {
                    conversation(message.to, user).addMessage(message.copy(Direct.RECEIVE));
                    message.status = EMMessage.Status.SUCCESS;
                    message.isDelivered = true;
                }
            }
            if (error != 0) {
                message.status = EMMessage.Status.FAIL;
            }
        }
        if (error != 0) {
            callback.onError(error, error == ERROR_NOT_LOGGED_IN ? "not logged in"
                    : error == ERROR_NO_RECEIVER ? "no receiver" : "blocked by " + message.to);
            return;
        }
        broadcast(getDeliveryAckMessageBroadcastAction(), message, message.to);
        callback.onSuccess();
    }

    /**
     * Not in the SDK: the network side of the stand-in. A message from message.getFrom() arrives
     * for its receiver (the logged-in user when none is set): it is stored on both sides and, when
     * the receiver is logged in, announced. A receiver who blacklisted the sender gets nothing.
     */
    public void receiveMessage(EMMessage message) {
        synchronized (this) {
            if (message.to == null) {
                message.to = currentUser;
            }
            if (isEmpty(message.from) || isEmpty(message.to) || message.from.equals(message.to)
                    || isBlocked(message.to, message.from)) {
                return;
            }
            conversation(message.from, message.to).addMessage(message.copy(Direct.SEND));
            message = message.copy(Direct.RECEIVE);
            conversation(message.to, message.from).addMessage(message);
            if (!message.to.equals(currentUser)) {
                return;
            }
        }
        broadcast(getNewMessageBroadcastAction(), message, message.from);
        notifyInBackground(message);
    }

    /**
     * The logged-in user has read a message from a peer: their copy is read, and the sender's copy
     * is marked acked.
     */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        synchronized (this) {
            if (currentUser == null) {
                throw new EaseMobException("not logged in");
            }
            EMMessage received = conversation(currentUser, from).getMessage(msgId);
            if (received != null) {
                received.unread = false;
            }
            EMMessage sent = conversation(from, currentUser).getMessage(msgId);
            if (sent != null) {
                sent.isAcked = true;
            }
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
        message.unread = false;
    }

    /** Fetches a message's attachment: the file is in this process, so it is there or lost. */
    public void asyncFetchMessage(EMMessage message) {
        if (message.body instanceof FileMessageBody) {
            String local = ((FileMessageBody) message.body).getLocalUrl();
            message.status = new File(local).isFile() ? EMMessage.Status.SUCCESS
                    : EMMessage.Status.FAIL;
        } else {
            message.status = EMMessage.Status.SUCCESS;
        }
    }

    synchronized Map<String, Boolean> blacklistOf(String user) {
        Map<String, Boolean> list = blacklists.get(user);
        if (list == null) {
            list = new LinkedHashMap<String, Boolean>();
            blacklists.put(user, list);
        }
        return list;
    }

    private boolean isBlocked(String user, String other) {
        return blacklistOf(user).containsKey(other);
    }

    private boolean isBlockedBothWays(String user, String other) {
        return Boolean.TRUE.equals(blacklistOf(user).get(other));
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        if (user == null) {
            return new HashMap<String, EMConversation>();
        }
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String user, String peer) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * An ordered broadcast, as the receivers end it with abortBroadcast. They go out one at a time,
     * like the system's own: the next once the main thread has run the receivers of the one before
     * and gone idle.
     */
    private void broadcast(String action, EMMessage message, String from) {
        Intent intent = new Intent(action);
        intent.putExtra("msgid", message.msgId);
        intent.putExtra("from", from);
        intent.putExtra("type", message.type.ordinal());
        synchronized (this) {
            if (context == null) {
                return;
            }
            broadcasts.add(intent);
            if (broadcasting) {
                return;
            }
        }
        sendNextBroadcast();
    }

    private void sendNextBroadcast() {
        Intent next;
        Context ctx;
        synchronized (this) {
            next = broadcasts.poll();
            broadcasting = next != null;
            ctx = context;
        }
        if (next == null) {
            return;
        }
        ctx.sendOrderedBroadcast(next, null);
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                sendNextBroadcast();
                return false;
            }
        });
        // Wakes the main thread, so that it goes idle again even when no receiver is registered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void notifyInBackground(EMMessage message) {
        Context ctx;
        synchronized (this) {
            ctx = context;
        }
        OnMessageNotifyListener texts = options.notifyListener;
        if (ctx == null || texts == null || EasyUtils.isAppRunningForeground(ctx)) {
            return;
        }
        int icon = texts.onSetSmallIcon(message);
        Notification.Builder builder = new Notification.Builder(ctx)
                .setSmallIcon(icon != 0 ? icon : ctx.getApplicationInfo().icon)
                .setContentTitle(texts.onSetNotificationTitle(message))
                .setContentText(texts.onNewMessageNotify(message))
                .setWhen(message.msgTime)
                .setAutoCancel(true);
        if (options.clickListener != null) {
            Intent intent = options.clickListener.onNotificationClick(message);
            if (intent != null) {
                builder.setContentIntent(PendingIntent.getActivity(ctx, message.from.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        NotificationManager manager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.from.hashCode(), builder.build());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
