/*
 * Opens the detail screen for one recommendation. It reads param_special_type (default 0) and
 * param_subject_id (default -1), then fills the content root with the teacher, classes or
 * hot-place fragment. Any unknown type falls back to the teacher fragment.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sydenia.warmup.ui.activity.BaseActivity;

public class SubjectDetailActivity extends BaseActivity {

    private long subjectId;
    /**
     * Static, so every instance shares it and each onCreate overwrites the value.
     */
    private static int specialType;

    private void showFragment() {
        Fragment fragment;
        switch (specialType) {
            case 0:
                fragment = SubjectTeacherFragment.newInstance(subjectId);
                break;
            case 1:
                fragment = SubjectClassesFragment.newInstance(subjectId);
                break;
            case 2:
                fragment = SubjectHotPlaceFragment.newInstance(subjectId);
                break;
            default:
                fragment = SubjectTeacherFragment.newInstance(subjectId);
        }
        // Replaces whatever fragment is in android.R.id.content, so each onCreate installs a new
        // one.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialType = getIntent().getIntExtra("param_special_type", 0);
        subjectId = getIntent().getLongExtra("param_subject_id", -1);
        showFragment();
    }
}
