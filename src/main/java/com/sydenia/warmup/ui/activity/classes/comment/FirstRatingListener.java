/*
 * Mirrors the first rating bar into the post-comment screen: the rating is truncated to an int,
 * shown with a .0 suffix and stored as the skill score, so 3.5 shows 3.0.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.widget.RatingBar;

class FirstRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PostTeacherCommentActivity activity;

    FirstRatingListener(PostTeacherCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.skillScoreText.setText(String.valueOf((int) rating) + ".0");
        activity.skillScore = (int) rating;
    }
}
