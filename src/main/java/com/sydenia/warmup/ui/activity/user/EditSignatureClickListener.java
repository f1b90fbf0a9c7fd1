/*
 * Click listener that hands every tap on its view to the activity's saveSignature.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;

class EditSignatureClickListener implements View.OnClickListener {

    final EditSignatureActivity activity;

    EditSignatureClickListener(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSignature();
    }
}
