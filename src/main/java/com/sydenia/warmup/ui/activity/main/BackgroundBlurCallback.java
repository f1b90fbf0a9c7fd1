package com.sydenia.warmup.ui.activity.main;

import android.graphics.Bitmap;

import com.sydenia.warmup.shared.BlurCallback;
import com.sydenia.warmup.display.FadeDisplayer;

/**
 * Shows the blurred background in aboveImageView and fades it in.
 */
class BackgroundBlurCallback implements BlurCallback {
    final AvatarImageListener parent;

    BackgroundBlurCallback(AvatarImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        parent.fragment.aboveImageView.setImageBitmap(bitmap);
        FadeDisplayer.fadeIn(parent.fragment.aboveImageView);
    }
}
