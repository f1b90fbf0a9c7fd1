package com.sydenia.warmup.ui.activity.main;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;
import com.d.a.b.f.a_2;
import com.sydenia.warmup.shared.BitmapBlurHelper;

class AvatarImageListener implements a_2 {
    final AccountFragment fragment;

    AvatarImageListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        if (fragment.blurTask != null) {
            fragment.blurTask.cancel(true);
        }
        fragment.blurTask = BitmapBlurHelper.getInstance(fragment.getActivity()).blur(
                fragment.getActivity(),
                bitmap, 25, new BackgroundBlurCallback(this));
    }

    @Override
    public void a(String s, View view, b_2 reason) {

    }

    @Override
    public void b(String s, View view) {

    }
}
