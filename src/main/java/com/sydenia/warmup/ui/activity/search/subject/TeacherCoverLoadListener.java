package com.sydenia.warmup.ui.activity.search.subject;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Cover load callback for TeacherRecommendFragment. Only a successful load is handled.
 */
class TeacherCoverLoadListener implements com.d.a.b.f.a_2 {
    final TeacherRecommendFragment fragment;

    TeacherCoverLoadListener(TeacherRecommendFragment fragment) {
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
