package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesViewHolder;

/**
 * Class list for the profile page whose tip wording depends on the account's role.
 */
class TeacherClassAdapter extends ClassListAdapter {
    final AccountFragment fragment;

    TeacherClassAdapter(AccountFragment fragment, Context context, ClassesClickListener listener) {
        super(context, listener);
        this.fragment = fragment;
    }

    @Override
    protected void bindTip(int position, View convertView, ViewGroup parent, ClassesViewHolder holder) {
        super.bindTip(position, convertView, parent, holder);
        // Appends " 发起" for teachers and " 参加" otherwise, including before the account has loaded.
        if (fragment.account != null && fragment.account.isTeacher()) {
            holder.tip.append(" 发起");
        } else {
            holder.tip.append(" 参加");
        }
    }
}
