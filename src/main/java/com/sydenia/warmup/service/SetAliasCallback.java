/*
 * Logs whether setting the push alias succeeded; the service reference is stored but the result
 * changes nothing else.
 */
package com.sydenia.warmup.service;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.OnAliasResult;

class SetAliasCallback implements OnAliasResult {
    final PushService service;

    SetAliasCallback(PushService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean success) {
        Logger.debug("PushService", "COMMAND_SET_ALIAS:" + success);
    }
}
