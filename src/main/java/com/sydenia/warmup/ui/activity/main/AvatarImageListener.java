package com.sydenia.warmup.ui.activity.main;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sydenia.warmup.shared.BitmapBlurHelper;

/**
 * Receives the background loaded for aboveImageView and starts a blur of it.
 */
class AvatarImageListener implements ImageLoadingListener {
    final AccountFragment fragment;

    AvatarImageListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Only the latest image should be blurred, so an earlier blur is cancelled first.
        if (fragment.blurTask != null) {
            fragment.blurTask.cancel(true);
        }
        // Blur radius 25.
        fragment.blurTask = BitmapBlurHelper.getInstance(fragment.getActivity()).blur(
                fragment.getActivity(),
                bitmap, 25, new BackgroundBlurCallback(this));
    }

    /**
     * Start, failure and cancel are ignored, and aboveImageView keeps what it had.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason reason) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
