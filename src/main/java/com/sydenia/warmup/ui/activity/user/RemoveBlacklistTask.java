/*
 * Removes the profile's account from the chat blacklist off the main thread. The loading dialog
 * shows first, and the call runs in the background. Back on the main thread, success unchecks the
 * block toggle and failure shows a toast. The dialog is dismissed in both cases.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.AsyncTask;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class RemoveBlacklistTask extends AsyncTask<Void, Void, Boolean> {
    final UserInfoActivity activity;

    RemoveBlacklistTask(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean removeFromBlacklist(Void... params) {
        Boolean result;

        try
        {
            // An EaseMobException is caught and turned into false, so onRemoveResult shows a
            // cancel-failed toast and leaves the toggle as it was.
            EMContactManager.getInstance().deleteUserFromBlackList(String.valueOf(activity.accountId));
            result = true;
        }
        catch (EaseMobException e)
        {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    protected void onRemoveResult(Boolean result) {

        if (!result) {
            activity.showToast("取消失败");
        } else {
            activity.blockToggle.setChecked(false, true);
        }

        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return removeFromBlacklist(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onRemoveResult(result);
    }
}
