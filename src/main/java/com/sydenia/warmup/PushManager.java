/*
 * Wraps the JPush client for one Context. create, callable only from this package, turns on debug
 * mode if asked and then initializes JPush. After that, the methods forward tag, alias, stop,
 * resume and status calls. Tags and service start go through PushService, while alias and
 * stop/resume state go straight to JPushInterface with the stored Context.
 */
package com.sydenia.warmup;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.sydenia.warmup.service.PushService;

public class PushManager {

    private Context context;

    private PushManager(Context context, boolean debugMode) {
        this.context = context;
        JPushInterface.setDebugMode(debugMode);
        JPushInterface.init(context);
    }

    static PushManager create(Context context, boolean debugMode) {
        return new PushManager(context, debugMode);
    }

    public void setTag(String tagName) {
        PushService.setTag(context, tagName);
    }

    public void setAlias(String alias, OnAliasResult callback) {
        JPushInterface.setAlias(context, alias, new AliasCallback(this, callback));
    }

    public boolean isPushEnabled() {
        return !JPushInterface.isPushStopped(context);
    }

    public void stopPush() {
        JPushInterface.stopPush(context);
    }

    public void resumePush() {
        JPushInterface.resumePush(context);
    }

    public void startPushService() {
        PushService.start(context);
    }
}
