/*
 * Keeps the guide's indicator in step with the pager. On the third page it hides the dots and
 * shows the go button. On any other page it shows the dots, unselects the previously selected dot
 * and selects the dot at the new position.
 */
package com.sydenia.warmup.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;

class FeaturePageListener extends ViewPager.SimpleOnPageChangeListener {
    final FeatureGuideFragment fragment;

    FeaturePageListener(FeatureGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The third page replaces the dot indicator with the "go" button
        if (position == 2) {
            fragment.dotsContainer.setVisibility(View.GONE);
            fragment.goButton.setVisibility(View.VISIBLE);
            // A new GoClickListener is attached each time the last page is reached, replacing the
            // one set before.
            fragment.goButton.setOnClickListener(new GoClickListener(this));
        } else {
            fragment.dotsContainer.setVisibility(View.VISIBLE);
            fragment.goButton.setVisibility(View.GONE);
            if (fragment.selectedDot != null) {
                fragment.selectedDot.setSelected(false);
            }
            fragment.selectedDot = fragment.dotsContainer.getChildAt(position);
            fragment.selectedDot.setSelected(true);
        }
    }
}
