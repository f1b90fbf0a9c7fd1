/*
 * Runnable that reports RESULT_OK and closes PhotoClipActivity. UserCenterActivity treats
 * RESULT_OK on request 18 as a changed background.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.app.Activity;

class PhotoClipFinishTask implements Runnable {

    final PhotoClipActivity activity;

    PhotoClipFinishTask(PhotoClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
