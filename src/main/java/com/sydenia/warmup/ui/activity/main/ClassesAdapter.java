package com.sydenia.warmup.ui.activity.main;

import android.content.Context;

import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesListAdapter;

/**
 * Class list with the base adapter's behavior only.
 */
public class ClassesAdapter extends ClassesListAdapter {

    public ClassesAdapter(Context context, ClassesClickListener listener) {
        super(context, listener);
    }
}
