package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesListAdapter;
import com.sydenia.warmup.ui.classlist.ClassesViewHolder;

/**
 * 课程列表适配器
 */
public class ClassListAdapter extends ClassesListAdapter {

    /**
     * When false, the teacher icon is hidden on every bound row.
     */
    private boolean showStatus = false;

    public ClassListAdapter(Context context, boolean showStatus, ClassesClickListener listener) {
        super(context, listener);
        this.showStatus = showStatus;
        // Both constructors turn the tip on.
        setShowTip(true);
    }

    public ClassListAdapter(Context context, ClassesClickListener listener) {
        this(context, false, listener);
        setShowTip(true);
    }

    @Override
    protected void bindItem(int position, View convertView, ViewGroup parent, ClassesViewHolder holder) {
        super.bindItem(position, convertView, parent, holder);
        // The icon is only ever hidden here, never shown. When showStatus is true, visibility
        // comes from the base bindItem.
        if (!showStatus) {
            holder.teacherIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示课程状态
     */
    public void setShowStatus(boolean showStatus) {
        // Takes effect on the next bind, because no refresh is triggered here.
        this.showStatus = showStatus;
    }
}
