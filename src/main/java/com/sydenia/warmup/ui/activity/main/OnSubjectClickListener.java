/*
 * Receives the subject whose banner page was tapped in BannerPagerAdapter.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.subject.SubjectClasses;

public interface OnSubjectClickListener {
    void onSubjectClick(SubjectClasses subject);
}
