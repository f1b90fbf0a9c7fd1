/*
 * Click handler for a teacher recommend page. It sends the page position, specialType and
 * recommend id to the item listener when one is set.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.view.View;

class TeacherRecommendClickListener implements View.OnClickListener {
    final TeacherRecommendFragment fragment;

    TeacherRecommendClickListener(TeacherRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onItemOpen(fragment.position, fragment.specialType, fragment.recommend.getId());
        }
    }
}
