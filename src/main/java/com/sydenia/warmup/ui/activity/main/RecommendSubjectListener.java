/*
 * Routes a tap on a banner subject to ClassesAdapter2.openSubject, which opens the subject detail
 * screen.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.model.subject.SubjectClasses;

class RecommendSubjectListener implements OnSubjectClickListener {

    final ClassesAdapter2 owner;

    RecommendSubjectListener(ClassesAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSubjectClick(SubjectClasses subjectClasses) {
        owner.openSubject(subjectClasses);
    }
}
