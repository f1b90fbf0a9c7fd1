/*
 * Pager adapter over the fragment's prebuilt page views. instantiateItem adds the stored view for
 * a position and returns that view as its key, and destroyItem removes it. isViewFromObject
 * compares by identity, so pages are never recreated.
 */
package com.sydenia.warmup.ui.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FeaturePagerAdapter extends PagerAdapter {

    final FeatureGuideFragment fragment;

    FeaturePagerAdapter(FeatureGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(fragment.pages.get(position));
        return fragment.pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragment.pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
