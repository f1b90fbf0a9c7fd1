/*
 * Hosts a class-list fragment for the account in param_accountid, chosen by param_user_type. A
 * value of 2 shows UserClassesFragment, 1 (the default when the extra is absent) shows
 * JoinedClassesFragment, and any other value shows no content.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.user.teacher.UserClassesFragment;

public class UserClassesActivity extends BaseActivity {

    private long accountId;
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = getIntent().getLongExtra("param_accountid", -1);
        userType = getIntent().getIntExtra("param_user_type", 1);
        initTitle();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = null;
        if (userType == 2) {
            fragment = UserClassesFragment.newInstance(accountId);
        } else if (userType == 1) {
            fragment = JoinedClassesFragment.newInstance(accountId, false);
        }

        // Skipped on recreation, because the fragment manager restores the fragment it already
        // holds and adding it again would create a second copy.
        if (fragment != null && savedInstanceState == null) {
            ft.add(android.R.id.content, fragment).commit();
        }
    }

    private void initTitle() {
        getTopBar().setCenterTitle("课程");
    }
}
