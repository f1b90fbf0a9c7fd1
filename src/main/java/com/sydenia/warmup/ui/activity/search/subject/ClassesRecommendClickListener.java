/*
 * Click handler for a classes recommend page. It passes the fragment's position, specialType and
 * recommend id to the item listener, and does nothing when no listener is set.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.view.View;

class ClassesRecommendClickListener implements View.OnClickListener {
    final ClassesRecommendFragment fragment;

    ClassesRecommendClickListener(ClassesRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onItemOpen(fragment.position, fragment.specialType, fragment.recommend.getId());
        }
    }
}
