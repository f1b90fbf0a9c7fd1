/*
 * A ClassesListAdapter that adds only a reference to the owning UserCollectClassesActivity. Row
 * drawing and click routing all come from the superclass, built from the given context and click
 * listener.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;

import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesListAdapter;

class CollectClassesAdapter extends ClassesListAdapter {
    final UserCollectClassesActivity activity;

    public CollectClassesAdapter(UserCollectClassesActivity activity, Context context, ClassesClickListener clickListener) {
        super(context, clickListener);

        this.activity = activity;
    }

}
