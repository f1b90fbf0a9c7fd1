/*
 * Holds the instruction text, distance text and turn icon of one step row; ViewInjector fills each
 * field from the id in its BindView annotation.
 */
package com.sydenia.warmup.ui.activity.map;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class StepViewHolder {

    final NavStepAdapter adapter;

    StepViewHolder(NavStepAdapter adapter) {
        this.adapter = adapter;
    }

    @BindView(resId = R.id.txt_view)
    TextView instructionView;

    @BindView(resId = R.id.txt_view_distance)
    TextView distanceView;

    @BindView(resId = R.id.img_tip_ico)
    ImageView iconView;
}
