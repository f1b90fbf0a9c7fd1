/*
 * Forwards a click on a banner page to the adapter's OnSubjectClickListener, passing the
 * SubjectClasses that BannerPagerAdapter stored as the clicked view's tag.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.model.subject.SubjectClasses;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SubjectClasses subjectClasses = (SubjectClasses) v.getTag();
        adapter.listener.onSubjectClick(subjectClasses);
    }
}
