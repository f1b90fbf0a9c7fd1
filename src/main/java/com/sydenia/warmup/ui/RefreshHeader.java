/*
 * Pull-to-refresh header that shows the list's refresh state with an arrow, a progress bar and a
 * tip text. The base view calls onHeaderCreated once to find the children and build the
 * animations, then calls the state callbacks as the user pulls, releases, and the refresh succeeds
 * or fails. A failed refresh schedules ResetHeaderTask, which calls resetHeader 1500 ms later.
 */
package com.sydenia.warmup.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydenia.lib.widget.RefreshHeaderView;
import com.sydenia.warmup.R;

public class RefreshHeader extends RefreshHeaderView {
  private RotateAnimation rotateDown;
  private RotateAnimation rotateUp;
  private AlphaAnimation fadeOut;
  private ImageView arrowImage;
  private ProgressBar progressBar;
  private TextView tipsText;

  @Override
  public void onHeaderCreated(View headerView) {
    arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
    progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
    tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);

    // 箭头旋转动画（从下到上）
    rotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateUp.setInterpolator(new LinearInterpolator());
    rotateUp.setDuration(200);
    // With setFillAfter the arrow stays at its final angle after the 200 ms linear turn about its
    // centre, so it stays flipped until the next animation.
    rotateUp.setFillAfter(true);

    // 箭头旋转动画（从上到下）
    rotateDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateDown.setInterpolator(new LinearInterpolator());
    rotateDown.setDuration(200);
    rotateDown.setFillAfter(true);

    // 淡出动画
    fadeOut = new AlphaAnimation(1, 0);
    fadeOut.setDuration(1000);
    // When this fade ends, FadeOutListener calls resetHeader.
    fadeOut.setAnimationListener(new FadeOutListener(this));
  }

  @Override
  public void onPulling(View headerView) {
    progressBar.setVisibility(View.GONE);
    tipsText.setVisibility(View.VISIBLE);

    // The previous rotation is cleared so rotateDown starts at 180 degrees rather than from the
    // angle the last animation held.
    arrowImage.clearAnimation();
    arrowImage.startAnimation(rotateDown);
    tipsText.setText("下拉刷新");
  }

  @Override
  public void onReleaseToRefresh(View headerView) {
    arrowImage.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    tipsText.setVisibility(View.VISIBLE);

    arrowImage.clearAnimation();
    arrowImage.startAnimation(rotateUp);
    tipsText.setText("松开刷新");
  }

  @Override
  public void onRefreshing(View headerView) {
    progressBar.setVisibility(View.VISIBLE);
    arrowImage.clearAnimation();
    // The arrow is hidden while refreshing; onReleaseToRefresh makes it visible again.
    arrowImage.setVisibility(View.GONE);
    tipsText.setText("正在刷新...");
  }

  @Override
  public void onRefreshFailed(View headerView) {
    progressBar.setVisibility(View.GONE);

    tipsText.setText("获取数据失败,请检查网络");
    // The failure text stays up for 1500 ms, then the posted task calls resetHeader on the UI
    // thread through the header view's message queue.
    headerView.postDelayed(new ResetHeaderTask(this), 1500);
  }

  @Override
  public void onReset(View headerView) {
    progressBar.setVisibility(View.GONE);

    arrowImage.clearAnimation();
    arrowImage.setVisibility(View.GONE);
    tipsText.setText("刷新成功");
  }
}
