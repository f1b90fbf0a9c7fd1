package com.sydenia.warmup.service;

import cn.jpush.android.api.TagAliasCallback;

import com.sydenia.lib.log.Logger;

import java.util.Set;

/**
 * Only logs whether setting the tag succeeded; a response code of 0 counts as success.
 */
class SetTagCallback implements TagAliasCallback {
    final PushService service;

    SetTagCallback(PushService service) {
        this.service = service;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // Only the success flag and the tags are logged; the code itself and the alias are
        // dropped.
        Logger.debug("PushService", "COMMAND_SET_TAG:" + (responseCode == 0) + " tags:" + tags);
    }
}
