/*
 * Class list adapter for another user's page that adds a word to each row's tip after the base
 * adapter has bound it.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.ui.activity.main.ClassListAdapter;
import com.sydenia.warmup.ui.classlist.ClassesClickListener;
import com.sydenia.warmup.ui.classlist.ClassesViewHolder;

/**
 * 他人主页课程列表适配器
 */
class UserClassesAdapter extends ClassListAdapter {

    final OtherUserInfoActivity activity;

    UserClassesAdapter(OtherUserInfoActivity activity, Context context,
                              ClassesClickListener classesClickListener) {
        super(context, classesClickListener);
        this.activity = activity;
    }

    @Override
    protected void bindTip(int position, View convertView, ViewGroup parent, ClassesViewHolder holder) {
        super.bindTip(position, convertView, parent, holder);
        // Teachers get "发起" appended; everyone else gets "参加", including before the account has
        // been loaded. The word is appended after the base bindTip has run.
        if (activity.account != null && activity.account.isTeacher()) {
            holder.tip.append(" 发起");
        } else {
            holder.tip.append(" 参加");
        }
    }
}
