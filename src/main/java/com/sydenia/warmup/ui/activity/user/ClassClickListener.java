/*
 * Adapts the class-list click interface to JoinedClassesFragment2. A click on a class makes the
 * fragment open that class's detail screen through openClass.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.SearchClassesListener;

/**
 * 打开课程详情页
 * <p/>
 */
class ClassClickListener implements SearchClassesListener {

    final JoinedClassesFragment2 fragment;

    ClassClickListener(JoinedClassesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClassesClick(Classes classes) {
        fragment.openClass(classes);
    }
}
