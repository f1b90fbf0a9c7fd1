package com.sydenia.lib.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void disableOverScroll(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Measures a view that is not laid out yet, so getMeasuredWidth/Height can be read: the width
     * follows its layout params, the height is its own unless the params fix it.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED, so only a fixed params.width gives an exact width;
        // MATCH_PARENT and WRAP_CONTENT let the view pick its own.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        // A height of 0 and the negative MATCH_PARENT or WRAP_CONTENT values all fall to
        // UNSPECIFIED.
        if (params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground exists only from API 16; older versions have just
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A bitmap of what the view shows now, or null when it has no size yet or memory runs out.
     */
    public static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            // ARGB_8888 takes 4 bytes a pixel; 1080 x 1920 needs about 8.3 MB, hence the
            // OutOfMemoryError catch.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The parent of the layout set with setContentView.
     */
    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Runs the callback now and, until it reports done, again after each layout pass of view.
     */
    public static void waitForLayout(View view, LayoutCallback callback) {
        callback.view = view;
        // A callback that is done at once never registers, so no listener is left behind.
        if (!callback.onLayoutReady()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(callback);
        }
    }
}
