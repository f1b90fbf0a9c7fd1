/*
 * Animator listener bound to a RefreshHeaderView. Every callback is empty, so adding it to the
 * reset animation has no effect on the header.
 */
package com.sydenia.lib.widget;

import com.nineoldandroids.animation.Animator;

class HeaderAnimatorListener implements Animator.AnimatorListener {
    final RefreshHeaderView header;

    HeaderAnimatorListener(RefreshHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
