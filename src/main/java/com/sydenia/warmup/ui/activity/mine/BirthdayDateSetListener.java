/*
 * Applies a date chosen in a DatePickerDialog: Account.getBirthday turns it into a long, that
 * value is stored on the activity's account, and the label is refreshed from the account's own
 * formatted string.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.sydenia.warmup.model.pojo.user.Account;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {


    final MineSetupActivity activity;

    BirthdayDateSetListener(MineSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        long birth = Account.getBirthday(year, month, day);
        activity.account.setBirthday(birth);
        activity.birthdayText.setText(activity.account.getBirthdayString());
    }

}
