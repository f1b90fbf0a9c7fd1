/*
 * Adapter for classes search results; it adds nothing to SearchClassesAdapter beyond passing on
 * the context and click listener.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;

import com.sydenia.warmup.ui.classlist.SearchClassesAdapter;
import com.sydenia.warmup.ui.classlist.SearchClassesListener;

public class ClassesAdapter extends SearchClassesAdapter
{
    public ClassesAdapter(Context context, SearchClassesListener listener)
    {
        super(context, listener);
    }
}
