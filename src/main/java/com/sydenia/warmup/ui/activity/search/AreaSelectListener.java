/*
 * Passes an area picked in the area popup to the search fragment, which first closes the area
 * filter, then applies the area and reloads.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.model.pojo.classes.Area;

class AreaSelectListener implements AreaSelectListener2
{
    final SearchClassesFragment fragment;

    AreaSelectListener(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAreaSelected(Area area)
    {
        fragment.hideFilter(fragment.areaButtonLayout);
        fragment.onAreaFilter(area);
    }
}
