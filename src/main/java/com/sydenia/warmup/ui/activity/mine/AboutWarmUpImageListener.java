/*
 * Shows a blurred bitmap as the About page background once blurring finishes, then hands that view
 * to ImageBlurUtils.clearBlur.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.graphics.Bitmap;

import com.sydenia.warmup.shared.BlurCallback;
import com.sydenia.warmup.shared.image.ImageBlurUtils;

class AboutWarmUpImageListener implements BlurCallback {

    final AboutWarmUpActivity activity;

    AboutWarmUpImageListener(AboutWarmUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // The activity's view field is read directly, so the activity must have bound it before
        // any blur result arrives.
        activity.backgroundImage.setImageBitmap(bitmap);
        ImageBlurUtils.clearBlur(activity.backgroundImage);
    }
}
