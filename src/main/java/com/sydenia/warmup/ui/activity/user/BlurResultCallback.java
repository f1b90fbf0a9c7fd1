/*
 * Receives the blurred cover bitmap and shows it in the activity's background image with a
 * fade-in. It reaches the activity through the CoverImageLoadListener that started the blur.
 */
package com.sydenia.warmup.ui.activity.user;

import android.graphics.Bitmap;

import com.sydenia.warmup.shared.BlurCallback;
import com.sydenia.warmup.display.FadeDisplayer;

class BlurResultCallback implements BlurCallback {

    final CoverImageLoadListener listener;

    BlurResultCallback(CoverImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        listener.activity.backgroundImage.setImageBitmap(bitmap);
        FadeDisplayer.fadeIn(listener.activity.backgroundImage);
    }
}
