/*
 * Shows the results for a search type and keyword taken from the intent. Type 0 adds the classes
 * fragment, 1 the users fragment and 2 the articles fragment. Each type sets the top bar title to
 * its own prefix followed by the keyword.
 */
package com.sydenia.warmup.ui.activity.search;

import android.os.Bundle;

import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.web.BaseFragment;

public class SearchResultActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int type = getIntent().getIntExtra("param_search_type", -1);
        String keyword = getIntent().getStringExtra("param_search_keyword");

        BaseFragment fragment = null;
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // A missing type reads as -1. Like any value other than 0, 1 or 2, it adds no fragment and
        // leaves the title unset, so the screen stays empty.
        switch (type)
        {
            // classes
            case 0:
                fragment = SearchClassesFragment.newInstance(keyword);
                getTopBar().setCenterTitle("课程:" + keyword);
                break;

            // users
            case 1:
                fragment = SearchUserFragment.newInstance(keyword);
                getTopBar().setCenterTitle("用户:" + keyword);
                break;

            // articles
            case 2:
                fragment = SearchArticleFragment.newInstance(keyword);
                getTopBar().setCenterTitle("心得:" + keyword);
                break;

            default:
                break;
        }

        if (fragment != null)
            fm
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
    }
}
