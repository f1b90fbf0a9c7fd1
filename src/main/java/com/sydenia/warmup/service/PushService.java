/*
 * Applies push alias and tag changes on the IntentService worker thread. Static helpers pack a
 * command code into an intent, plus a string for the set commands. onHandleIntent dispatches on
 * that code: the alias goes to the app's push manager and the tag goes straight to JPushInterface,
 * with callbacks logging the results. Intents are handled one at a time, and the service stops
 * once its queue is empty.
 */
package com.sydenia.warmup.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.AppManager;

import java.util.Collections;

public class PushService extends IntentService {
    public PushService() {
        super("PushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra, as sent by start(), gives -1, so no case runs.
        int command = intent.getIntExtra(EXTRA_COMMAND, -1);
        Logger.debug(TAG, "onHandleIntent command:" + command);
        switch (command) {
            case COMMAND_SET_ALIAS:
                String alias = intent.getStringExtra(EXTRA_DATA);
                Logger.debug(TAG, "COMMAND_SET_ALIAS alias:" + alias);
                AppManager.getPushManager().setAlias(alias, new SetAliasCallback(this));
                break;
            case COMMAND_UNSET_ALIAS:
                // Unsetting reuses setAlias with an empty string and its own callback for the log.
                AppManager.getPushManager().setAlias("", new UnsetAliasCallback(this));
                break;
            case COMMAND_SET_TAG:
                // A null alias leaves the alias as it is; only the tags are replaced.
                String tag = intent.getStringExtra(EXTRA_DATA);
                // A missing tag extra still becomes a one-element set holding null.
                JPushInterface.setAliasAndTags(this, null, Collections.singleton(tag),
                        new SetTagCallback(this));
                break;
        }
    }

    public static void unsetAlias(Context context) {
        Intent it = new Intent(context, PushService.class);
        it.putExtra(EXTRA_COMMAND, COMMAND_UNSET_ALIAS);
        context.startService(it);
    }

    public static void setAlias(Context context, String alias) {
        Intent it = new Intent(context, PushService.class);
        it.putExtra(EXTRA_COMMAND, COMMAND_SET_ALIAS);
        it.putExtra(EXTRA_DATA, alias);
        context.startService(it);
    }

    public static void setTag(Context context, String tag) {
        Intent it = new Intent(context, PushService.class);
        it.putExtra(EXTRA_COMMAND, COMMAND_SET_TAG);
        it.putExtra(EXTRA_DATA, tag);
        context.startService(it);
    }

    /**
     * Starts the service with no command; it handles nothing and stops.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    private static final String TAG = "PushService";

    private static final String EXTRA_COMMAND = "command";
    private static final String EXTRA_DATA = "data";

    /**
     * Codes stay distinct from -1, the missing-extra default.
     */
    private static final int COMMAND_SET_ALIAS = 1;
    private static final int COMMAND_UNSET_ALIAS = 2;
    private static final int COMMAND_SET_TAG = 3;
}
