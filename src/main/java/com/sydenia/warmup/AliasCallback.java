/*
 * Bridges JPush's alias result to OnAliasResult. PushManager.setAlias creates one per call, and
 * gotResult logs the code and alias, then reports true only when the code is 0.
 */
package com.sydenia.warmup;

import cn.jpush.android.api.TagAliasCallback;

import com.sydenia.lib.log.Logger;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    final PushManager manager;
    final OnAliasResult callback;

    AliasCallback(PushManager manager, OnAliasResult callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        Logger.debug("PushManager", "code:" + responseCode + " s:" + alias);
        callback.onResult(responseCode == 0);
    }
}
