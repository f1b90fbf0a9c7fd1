/*
 * Swaps the like, share and back icons between a blue or plain set and a white set as the page's
 * scroll progress changes.
 */
package com.sydenia.warmup.ui.activity.classes;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.ScrollProgressListener;
import com.sydenia.warmup.ui.activity.TopBarHelper;

class ClassesScrollImageListener implements ScrollProgressListener {
    final ClassesActivity activity;
    final TopBarHelper header;

    ClassesScrollImageListener(ClassesActivity activity, TopBarHelper header) {
        this.activity = activity;
        this.header = header;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress from 16 to 54 changes nothing, so the last set stays. Going from 10 up to 40
        // keeps the blue icons, and going from 60 back to 30 keeps the white ones until progress
        // reaches 15.
        if (progress <= 15) {
            activity.likeButton.setImageResource(R.drawable.selector_like_blue);
            activity.shareButton.setImageResource(R.drawable.navigation_share);
            header.getLeftButton().setImageResource(R.drawable.navigation_back);
        } else if (progress >= 55) {
            activity.likeButton.setImageResource(R.drawable.selector_like_white);
            activity.shareButton.setImageResource(R.drawable.navigation_share_white);
            header.getLeftButton().setImageResource(R.drawable.navigation_back_white);
        }
    }
}
