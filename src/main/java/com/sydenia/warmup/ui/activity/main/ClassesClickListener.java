/*
 * Splits clicks between teacher avatars and class rows by reading view tags: a Classes in the
 * plain tag means the teacher icon, and one under R.id.viewtag_classes means the row. Subclasses
 * decide what each click opens.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Classes;

public abstract class ClassesClickListener implements View.OnClickListener {

    public abstract void onTeacherClick(long id);

    public abstract void onClassClick(Classes cls);

    @Override
    public void onClick(final View v) {
        final Object tag = v.getTag();
        // The plain tag is checked first because a row's plain tag holds its ClassItemHolder, not
        // a Classes.
        if (tag != null && tag instanceof Classes) {
            onTeacherClick(((Classes) tag).getUser().getId());
        } else {
            final Object tag2 = v.getTag(R.id.viewtag_classes);
            if (tag2 != null && tag2 instanceof Classes) {
                onClassClick((Classes) tag2);
            }
        }
    }
}
