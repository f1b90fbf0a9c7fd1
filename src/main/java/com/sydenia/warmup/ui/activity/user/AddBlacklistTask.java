/*
 * Adds the profile's account to the chat blacklist off the main thread. The loading dialog shows
 * before the work, and the blocking call runs in the background. Back on the main thread, success
 * checks the block toggle and failure shows a toast. The dialog is dismissed either way.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.AsyncTask;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class AddBlacklistTask extends AsyncTask<Void, Void, Boolean> {
    final UserInfoActivity activity;

    AddBlacklistTask(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean addToBlacklist(Void... params) {
        Boolean result;

        try
        {
            // An EaseMobException is caught and turned into false, so onAddResult shows an
            // add-failed toast and leaves the toggle unchecked.
            EMContactManager.getInstance().addUserToBlackList(String.valueOf(activity.accountId), false);
            result = true;
        }
        catch (EaseMobException e)
        {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    protected void onAddResult(Boolean result) {

        if (!result) {
            activity.showToast("添加失败");
        } else {
            activity.blockToggle.setChecked(true, true);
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
        return addToBlacklist(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onAddResult(result);
    }
}
