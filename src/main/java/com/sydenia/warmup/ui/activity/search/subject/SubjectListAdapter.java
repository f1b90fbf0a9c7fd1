/*
 * A ClassesListAdapter that also keeps a reference to its SubjectHotPlaceFragment. It adds nothing
 * beyond the constructor.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Context;

import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesListAdapter;

class SubjectListAdapter extends ClassesListAdapter {

    final SubjectHotPlaceFragment fragment;

    public SubjectListAdapter(SubjectHotPlaceFragment fragment, Context context, ClassesClickListener listener) {
        super(context, listener);
        this.fragment = fragment;
    }

}
