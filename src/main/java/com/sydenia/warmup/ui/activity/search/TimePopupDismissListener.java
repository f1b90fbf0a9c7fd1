/*
 * Clears the time button's selected state through the fragment's hideFilter when the time popup
 * closes; showing the popup needs no action.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.ui.widget.FilterPopupListener;

class TimePopupDismissListener implements FilterPopupListener
{
    final SearchClassesFragment fragment;

    TimePopupDismissListener(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onShow()
    {
        // nothing
    }

    @Override
    public void onDismiss()
    {
        fragment.hideFilter(fragment.timeButtonLayout);
    }
}
