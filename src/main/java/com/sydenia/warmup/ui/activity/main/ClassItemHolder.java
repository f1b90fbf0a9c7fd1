/*
 * Holds the views of one class row for ClassesAdapter2. ViewInjector fills the @BindView fields
 * from the inflated row, and the holder is stored as the row's tag so reused rows skip the lookup.
 */
package com.sydenia.warmup.ui.activity.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class ClassItemHolder {

    final ClassesAdapter2 owner;

    @BindView(resId = R.id.classes_list_item_image)
    ImageView image;

    @BindView(resId = R.id.classes_list_item_teacher_icon)
    ImageView teacherIcon;

    @BindView(resId = R.id.classes_list_item_title)
    TextView title;

    @BindView(resId = R.id.classes_list_item_time)
    TextView time;

    ClassItemHolder(ClassesAdapter2 owner) {
        this.owner = owner;
    }
}
