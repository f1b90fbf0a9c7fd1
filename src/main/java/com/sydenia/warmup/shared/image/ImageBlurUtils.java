package com.sydenia.warmup.shared.image;

import android.widget.ImageView;

/**
 * Helpers for image views that show a blurred image.
 */
public class ImageBlurUtils {

    /**
     * Shows the view's image as it is: any tint or transparency left from before the blurred
     * image arrived is cleared.
     */
    public static void clearBlur(ImageView view) {
        // The animation is cancelled first, or a fade still running would change alpha again after
        // it is set to 1.
        view.animate().cancel();
        view.clearColorFilter();
        view.setAlpha(1f);
    }
}
