/*
 * Counts successful sends of share messages; when the count reaches the number of selected
 * contacts it shows a success toast and closes the activity, and any failure shows the error and
 * hides the progress dialog.
 */
package com.sydenia.warmup.ui.activity.share;

import com.easemob.EMCallBack;

class ShareMessageCallback implements EMCallBack {
    final ShareContactsSelectActivity activity;

    ShareMessageCallback(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.sentCount++;

        // With 3 contacts selected, the third success finishes the screen; an earlier error leaves
        // the count short so it does not finish.
        if (activity.sentCount == activity.contactsAdapter.getSelectedIds().size()) {
            activity.showToast("分享成功");
            activity.finish();
        }
    }

    @Override
    public void onError(int i, String s) {
        activity.showToast("Error:" + s);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
