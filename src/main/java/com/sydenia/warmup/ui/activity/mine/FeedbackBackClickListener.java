/*
 * Click handler that asks FeedbackActivity to submit the feedback; the clicked view is ignored.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
