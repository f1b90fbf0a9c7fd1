/*
 * Holds the child views of both the class item layout and the tip layout. ViewInjector fills the
 * BindView fields from their resource ids, and the adapter sets itemView afterwards.
 */
package com.sydenia.warmup.ui.classlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

public class ClassesViewHolder {
    final ClassesListAdapter adapter;
    /**
     * Root view of the inflated row.
     */
    public View itemView;

    @BindView(resId = R.id.classes_list_item_image)
    public ImageView image;

    @BindView(resId = R.id.classes_list_item_teacher_icon)
    public ImageView teacherIcon;

    @BindView(resId = R.id.classes_list_item_title)
    public TextView title;

    @BindView(resId = R.id.classes_list_item_time)
    public TextView time;

    @BindView(resId = R.id.classes_tip)
    public TextView tip;


    public ClassesViewHolder(ClassesListAdapter adapter) {
        this.adapter = adapter;
    }
}
