/*
 * Animation listener that calls resetHeader on the RefreshHeader it holds when an animation ends;
 * RefreshHeader attaches it to its one-second fade-out animation.
 */
package com.sydenia.warmup.ui;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
  final RefreshHeader header;

  FadeOutListener(RefreshHeader header) {
    this.header = header;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Only the end callback does anything, so the header resets after the whole fade has played.
    header.resetHeader();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
