/*
 * Hosts JoinedClassesFragment as the whole screen, built for the signed-in account and the
 * is_from_edit flag, so the user can choose a class for a learning note.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.os.Bundle;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.user.JoinedClassesFragment;

/**
 * 选择要写心得的课程
 */
public class AddLearnedClassesActivity extends BaseActivity {
  private long accountId;

  private boolean fromEdit;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTopBar().setCenterTitle("参加课程");
    // Dereferences the current account, so a user must be signed in before this screen opens.
    accountId =  AppManager.getInstance().getCurrentAccount().getId();
    fromEdit = getIntent().getBooleanExtra("is_from_edit", false);
    getSupportFragmentManager().beginTransaction()
            .replace(android.R.id.content, JoinedClassesFragment.newInstance(accountId, fromEdit))
            .commit();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

}
