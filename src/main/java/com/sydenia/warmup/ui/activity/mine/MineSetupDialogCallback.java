/*
 * Answers the setup screen's confirm dialog. Cancelling closes the activity without saving, while
 * confirming calls saveProfile(true).
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.ui.dialog.ConfirmCallback;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

class MineSetupDialogCallback implements ConfirmCallback<ContentConfirmDialog>{
    final MineSetupActivity activity;

    MineSetupDialogCallback(MineSetupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public boolean onConfirm(ContentConfirmDialog dialog) {
        // The save reports back on its own, so true is returned whatever the outcome of the save.
        activity.saveProfile(true);
        return true;
    }
}
