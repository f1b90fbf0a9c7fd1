package com.sydenia.warmup.ui.activity.main;

import android.graphics.Bitmap;

import com.sydenia.warmup.shared.BlurCallback;
import com.sydenia.warmup.shared.image.ImageAnimator;

class BackgroundBlurCallback implements BlurCallback {
    final AvatarImageListener parent;

    BackgroundBlurCallback(AvatarImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        parent.fragment.aboveImageView.setImageBitmap(bitmap);
        ImageAnimator.show(parent.fragment.aboveImageView);
    }
}
