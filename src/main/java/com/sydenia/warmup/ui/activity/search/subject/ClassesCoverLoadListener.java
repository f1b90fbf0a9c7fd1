/*
 * Image-loader listener for a classes recommend page. When the cover finishes loading, it stores
 * the URL and bitmap on the fragment and calls onPageSelected. That call hands the cover to the
 * fragment's item listener.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ClassesCoverLoadListener implements ImageLoadingListener {
    final ClassesRecommendFragment fragment;

    ClassesCoverLoadListener(ClassesRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Both fields must be set before onPageSelected, because that method reports only when
        // bitmap is non-null.
        fragment.imageUrl = imageUri;
        fragment.bitmap = loadedImage;
        fragment.onPageSelected();
    }

    /**
     * Start, failure and cancel do nothing, so after a failed load bitmap stays null and the
     * fragment never reports a cover.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
