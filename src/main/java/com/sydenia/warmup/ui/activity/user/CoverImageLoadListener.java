/*
 * Waits for a cover image to finish loading and then starts a blur of it. BlurResultCallback later
 * puts the blurred result in the activity's background. Start, failure and cancel events are
 * ignored, so a failed load leaves the background as it was.
 */
package com.sydenia.warmup.ui.activity.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sydenia.warmup.shared.BitmapBlurHelper;

/**
 * 背景图加载后模糊处理
 */
class CoverImageLoadListener implements ImageLoadingListener {

    final OtherUserInfoActivity activity;

    CoverImageLoadListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only one blur task is kept: any task left from an earlier load is cancelled before the
        // new one is stored in loadTask.
        if (activity.loadTask != null) {
            activity.loadTask.cancel(true);
        }
        activity.loadTask = BitmapBlurHelper.getInstance(activity).blur(activity,
                loadedImage, 25, new BlurResultCallback(this));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
