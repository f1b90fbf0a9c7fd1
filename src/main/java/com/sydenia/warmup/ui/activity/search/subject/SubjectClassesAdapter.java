/*
 * Adapter for a subject's class list; it reuses ClassesListAdapter with the given context and
 * click listener and keeps a reference to the fragment that created it.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Context;

import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesListAdapter;

class SubjectClassesAdapter extends ClassesListAdapter {
    final SubjectClassesFragment owner;

    public SubjectClassesAdapter(SubjectClassesFragment fragment, Context context, ClassesClickListener listener) {
        super(context, listener);
        owner = fragment;
    }
}
