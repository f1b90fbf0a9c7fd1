/*
 * Mirrors the third rating bar into the post-comment screen: the rating is truncated to an int,
 * shown with a .0 suffix and saved as the environment score, so 2.5 shows 2.0.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.widget.RatingBar;

class ThirdRatingListener implements RatingBar.OnRatingBarChangeListener {

    final PostTeacherCommentActivity activity;

    ThirdRatingListener(PostTeacherCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.environmentScoreText.setText(String.valueOf((int) rating) + ".0");
        activity.environmentScore = (int) rating;
    }
}
