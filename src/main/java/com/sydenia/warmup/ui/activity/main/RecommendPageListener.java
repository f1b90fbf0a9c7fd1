/*
 * Moves the selected dot under the banner to the page that became current, clearing the previously
 * selected dot.
 */
package com.sydenia.warmup.ui.activity.main;

import android.support.v4.view.ViewPager;

class RecommendPageListener extends ViewPager.SimpleOnPageChangeListener {

    final ClassesAdapter2 owner;

    RecommendPageListener(ClassesAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int arg0) {
        if (owner.selectedDot != null) {
            owner.selectedDot.setSelected(false);
        }
        // Relies on bindHome adding one dot per subject in order, so the page index equals the
        // child index.
        owner.selectedDot = owner.cursorLayout.getChildAt(arg0);
        owner.selectedDot.setSelected(true);
    }

}
