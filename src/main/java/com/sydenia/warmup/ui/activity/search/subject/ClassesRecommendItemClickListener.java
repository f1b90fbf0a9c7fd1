/*
 * Click handler for a ClassesRecommendItemFragment. When a listener is present, it reports the
 * page position, specialType and recommend id to that listener.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.view.View;

class ClassesRecommendItemClickListener implements View.OnClickListener {
    final ClassesRecommendItemFragment fragment;

    ClassesRecommendItemClickListener(ClassesRecommendItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onItemOpen(fragment.position, fragment.specialType, fragment.recommend.getId());
        }
    }
}
