/*
 * Applies a status picked in the time popup: the fragment first updates the filter and reloads,
 * then closes the time filter.
 */
package com.sydenia.warmup.ui.activity.search;

class TimeSelectListener implements StatusSelectListener
{
    final SearchClassesFragment fragment;

    TimeSelectListener(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStatusSelected(String time)
    {
        fragment.onTimeFilter(time);
        fragment.hideFilter(fragment.timeButtonLayout);
    }
}
