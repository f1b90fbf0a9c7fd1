/*
 * Mirrors the second rating bar into the post-comment screen: the rating is truncated to an int,
 * shown with a .0 suffix and saved as the express score, so 4.5 shows 4.0.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.widget.RatingBar;

class SecondRatingListener implements RatingBar.OnRatingBarChangeListener {

    final PostTeacherCommentActivity activity;

    SecondRatingListener(PostTeacherCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        activity.expressScoreText.setText(String.valueOf((int) rating) + ".0");
        activity.expressScore = (int) rating;
    }
}
