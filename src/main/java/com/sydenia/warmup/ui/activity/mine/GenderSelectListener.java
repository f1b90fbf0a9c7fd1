/*
 * Writes the gender chosen in the gender dialog to the setup activity's account, then calls
 * persistAccount; persisting first would store the old gender.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.ui.dialog.GenderListener;

class GenderSelectListener implements GenderListener{

    final MineSetupActivity activity;

    GenderSelectListener(MineSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(int gender) {
        activity.account.setGender(gender);
        activity.persistAccount();
    }
}
