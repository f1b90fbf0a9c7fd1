package com.sydenia.warmup.ui.activity.search.subject;

/**
 * Pages that implement this are told when SubjectPagerAdapter makes them the primary page at a new
 * position.
 */
public interface SelectedPageListener {
    void onPageSelected();
}
