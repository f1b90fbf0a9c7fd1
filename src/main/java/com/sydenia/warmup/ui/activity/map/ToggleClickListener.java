/*
 * Expands or collapses the detail activity's panel on each click, animating over the system's
 * medium animation time.
 */
package com.sydenia.warmup.ui.activity.map;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final MapNavDetailActivity activity;

    ToggleClickListener(MapNavDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first so the animation receives the new state.
        activity.isExpanded = !activity.isExpanded;
        MapNavDetailActivity.runPanelAnimation(activity, activity.isExpanded, activity.getResources().getInteger(
                android.R.integer.config_mediumAnimTime));
    }
}
