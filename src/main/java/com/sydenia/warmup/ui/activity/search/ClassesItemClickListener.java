/*
 * Opens the class detail screen for a tapped search result. The intent is built from the
 * fragment's activity and the id of the tapped item.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.SearchClassesListener;

class ClassesItemClickListener implements SearchClassesListener
{
    final SearchClassesFragment fragment;

    ClassesItemClickListener(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClassesClick(Classes classes)
    {
        fragment.startActivity(
                ActivityIntents.getClassesIntent(fragment.getActivity(), classes.getId()));
    }
}
