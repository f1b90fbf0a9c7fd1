/*
 * Shows a finished blur result as the activity's background: the bitmap goes into blurBackground,
 * which is then faded in. The url it carries is used only in the debug log line.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.graphics.Bitmap;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.shared.BlurCallback;
import com.sydenia.warmup.display.FadeDisplayer;

class BlurCompleteCallback implements BlurCallback {
    final SubjectActivity activity;
    final String url;

    BlurCompleteCallback(SubjectActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        Logger.debug("subject","onBlurComplete:" + bitmap + (" url:" + url));
        activity.blurBackground.setImageBitmap(bitmap);
        FadeDisplayer.fadeIn(activity.blurBackground);
    }
}
