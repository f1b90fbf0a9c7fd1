/*
 * Runs chat SDK setup, login and logout as commands on its own background thread. The static start
 * helpers send an Intent with a command code. onStartCommand queues each intent on a ChatHandler
 * tied to a HandlerThread created in onCreate, and the handler calls handleCommand in arrival
 * order. Init configures the SDK's notification text, click target and connection listener, then
 * logs in with the current account. Results come back through loginListener and broadcasts.
 */
package com.sydenia.warmup.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.pojo.user.Account;

public class ChatService extends Service {

    private volatile ChatHandler handler;
    private volatile Looper looper;

    private ChatBinder binder;

    /**
     * Not assigned in this class; ChatLoginCallback reads it on each result and skips notifying
     * when it is null.
     */
    ChatLoginListener loginListener;

    /**
     * Logs in to chat only when an account is signed in and has a chat token. It uses the numeric
     * account id as the username and the token as the password; otherwise it does nothing.
     */
    private void login2() {
        if (AppManager.getAccountManager().isLoggedIn()) {
            Account account = AppManager.getAccountManager().getAccount();
            long id = account.getId();
            Logger.debug(TAG,
                    "聊天登陆" +
                            " id:" + id +
                            " name:" + account.getName());

            if (account.getChatToken() != null) {
                // The login result is reported to ChatLoginCallback.
                EMChatManager.getInstance().login(String.valueOf(id), account.getChatToken(), new ChatLoginCallback(this));
            }
        }

    }

    /**
     * Each helper call sends one command, so repeated calls queue repeated commands in order.
     */
    public static void startInit(Context context) {
        Intent it = new Intent(context, ChatService.class);
        it.putExtra(EXTRA_COMMAND, COMMAND_INIT);
        context.startService(it);
    }

    void handleCommand(Intent intent) {
        if (intent != null) {
            // A missing extra gives -1, which matches no case, so such intents are ignored.
            int command = intent.getIntExtra(EXTRA_COMMAND, -1);
            Logger.debug(TAG, "onHandleIntent command:" + command);

            switch (command) {
                case COMMAND_INIT:
                    // The SDK is initialised with the application context before its options and
                    // listeners are set below.
                    EMChat.getInstance().init(getApplicationContext());
                    EMChat.getInstance().setDebugMode(false);

                    EMChatOptions options = EMChatManager.getInstance().getChatOptions();
                    options.setNotifyText(new ChatMessageNotifyListener(this));
                    options.setOnNotificationClickListener(new ChatNotificationClickListener(this));

                    EMChatManager.getInstance().addConnectionListener(new ChatConnectionListener(this));

                    // Init ends with a login, so startLogin is not needed right after startInit.
                    login2();
                    break;
                case COMMAND_LOGIN:
                    login2();
                    break;
                case COMMAND_LOGOUT:
                    logout2();
                    break;
            }
        }
    }

    private void logout2() {
        // The logout result goes only to ChatLogoutCallback, which logs it.
        EMChatManager.getInstance().logout(new ChatLogoutCallback(this));

    }

    public static void startLogin(Context context) {
        Intent it = new Intent(context, ChatService.class);
        it.putExtra(EXTRA_COMMAND, COMMAND_LOGIN);
        context.startService(it);
    }

    public static void startLogout(Context context) {
        Intent it = new Intent(context, ChatService.class);
        it.putExtra(EXTRA_COMMAND, COMMAND_LOGOUT);
        context.startService(it);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind");
        // Returns the binder made in onCreate, which always runs before onBind.
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.debug(TAG, "onCreate");
        super.onCreate();
        // A named thread gives handleCommand its own serial queue off the main thread.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        looper = thread.getLooper();
        handler = new ChatHandler(this, looper);
        binder = new ChatBinder(this);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
        // Drops commands still queued and not yet handled.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug(TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand flags:" + flags + " startId:" + startId);
        // The start intent rides in obj for ChatHandler; arg1 carries startId.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        // The superclass result chooses the restart mode. A restarted service may receive a null
        // intent, which handleCommand ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    private static final String TAG = "ChatService";
    private static final String EXTRA_COMMAND = "command";
    /**
     * Command codes carried under EXTRA_COMMAND; they stay distinct from -1, the missing-extra
     * default.
     */
    private static final int COMMAND_INIT = 1;
    private static final int COMMAND_LOGIN = 2;
    private static final int COMMAND_LOGOUT = 3;
}
