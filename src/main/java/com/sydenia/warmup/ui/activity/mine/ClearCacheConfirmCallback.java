/*
 * Confirm callback that starts a ClearCacheTask on the setup activity. Cancelling does nothing.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class ClearCacheConfirmCallback implements ConfirmCallback<ContentConfirmDialog> {

    final AppSetupActivity activity;

    ClearCacheConfirmCallback(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(ContentConfirmDialog dialog) {
        // The task is kept in activity.clearTask, replacing any earlier reference, before it is
        // executed.
        activity.clearTask = new ClearCacheTask(activity);
        activity.clearTask.execute();
        return true;
    }

    @Override
    public void onCancel() {

    }
}
