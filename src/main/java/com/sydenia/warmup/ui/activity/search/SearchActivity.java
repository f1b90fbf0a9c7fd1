/*
 * Hosts the search screen. It reads the search type from the intent, using -1 when the extra is
 * missing, and puts the SearchFragment built for that type into the activity's content view.
 */
package com.sydenia.warmup.ui.activity.search;

import android.os.Bundle;

import com.sydenia.warmup.ui.activity.BaseActivity;

public class SearchActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int type = getIntent().getIntExtra("param_search_type", -1);
        android.support.v4.app.Fragment fragment = SearchFragment.newInstance(type);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
