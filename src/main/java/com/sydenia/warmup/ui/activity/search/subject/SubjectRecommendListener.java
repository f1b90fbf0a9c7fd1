/*
 * Routes recommend-page events to the activity. A tap opens the detail screen for that specialType
 * and recommend id with request code 0. A loaded cover goes to updateBackground along with its
 * position and URL.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sydenia.warmup.ActivityIntents;

class SubjectRecommendListener implements RecommendItemListener {
    final SubjectActivity activity;

    SubjectRecommendListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemOpen(int pos, int specialType,long recommendId) {
        Intent intent = ActivityIntents.getSubjectDetailIntent(activity,specialType,recommendId);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onCoverLoaded(int position, String imageUrl, Bitmap bitmap) {
        activity.updateBackground(position,imageUrl,bitmap);
    }
}
