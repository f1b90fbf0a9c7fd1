package com.sydenia.warmup.ui.activity.search.subject;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image load callback that stores the loaded cover on the fragment and forwards it to the
 * listener.
 */
class ClassesCoverLoadListener implements com.d.a.b.f.a_2 {
    final ClassesRecommendFragment fragment;

    ClassesCoverLoadListener(ClassesRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        fragment.imageUrl = imageUri;
        fragment.bitmap = loadedImage;
        fragment.onPageSelected();
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {

    }

    @Override
    public void b(String imageUri, View view) {

    }
}
