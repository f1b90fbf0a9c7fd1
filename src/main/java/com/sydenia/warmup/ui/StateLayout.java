/*
 * Switches one screen between content, loading, empty and error views. Either createViewWithState
 * inflates a new content view or wrapView takes an existing one; both put it in a FrameLayout
 * stacked with the three state views and show one of them. After that, each show method makes
 * exactly one of the four views visible. Any show method needs contentView, so it can run only
 * after createView, createViewWithState or wrapView.
 */
package com.sydenia.warmup.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.warmup.R;

/**
 * 加载状态句柄
 */
public class StateLayout {
  private Context context;
  private View contentView, loadingView;
  private RelativeLayout emptyView;
  private View errorView;
  private TextView emptyText, errorText;

  /**
   * Built by StateLayoutBuilder; both state layouts must contain the text ids looked up here, or
   * the text setters in showEmpty and showError fail.
   */
  StateLayout(Context context, View loadingView, RelativeLayout emptyView, View errorView) {
    this.context = context;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.emptyText = (TextView) this.emptyView.findViewById(R.id.default_data_load_empty_text);
    this.errorText = (TextView) errorView.findViewById(R.id.default_data_load_error_text);
  }

  public View createView(int contentId) {
    return createViewWithState(contentId, false);
  }

  public View createViewWithState(int contentId, boolean contentReady) {
    // The content is inflated with no parent and then added to the FrameLayout; contentView is
    // replaced, so show calls affect the most recently created or wrapped content.
    View content = LayoutInflater.from(context).inflate(contentId, null);
    contentView = content;
    FrameLayout layout = new FrameLayout(context);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(params);

    // In a FrameLayout, later children draw on top, so the error view sits over the empty view,
    // which sits over the loading view and the content; the show methods keep exactly one of them
    // visible.
    layout.addView(content);
    layout.addView(loadingView);
    layout.addView(emptyView);
    layout.addView(errorView);

    // 为false时先显示加载view
    if (contentReady) {
      showContent();
    } else {
      showLoading();
    }

    return layout;
  }

  public View wrapView(View content, boolean contentReady) {
    // If the content is already in a layout, its index is saved and it is removed, because a view
    // can have only one parent before it is added to the wrapper.
    ViewGroup parent = (ViewGroup) content.getParent();
    int oldViewIndex = -1;
    if (parent != null) {
      oldViewIndex = parent.indexOfChild(content);
      parent.removeViewAt(oldViewIndex);
    }
    contentView = content;

    FrameLayout layout = new FrameLayout(context);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(params);
    layout.addView(contentView);
    layout.addView(loadingView);
    layout.addView(emptyView);
    layout.addView(errorView);

    if (parent != null) {
      // The wrapper goes back in at the saved index, so sibling order is kept: content at index 2
      // of a LinearLayout gives a wrapper at index 2; a content view with no parent is only
      // returned.
      parent.addView(layout, oldViewIndex);
    }

    // 为false时先显示加载view
    if (contentReady) {
      showContent();
    } else {
      showLoading();
    }

    return layout;
  }

  /**
   * 加载完成时切换到内容view
   */
  public void showContent() {
    // Makes only the content visible and hides the three state views.
    contentView.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
  }

  public void setRetryListener(RetryListener retryListener) {
    // The whole error view is the click target, and each call replaces the previous listener.
    errorView.setOnClickListener(new RetryClickListener(this, retryListener));
  }

  /**
   * 当数据为空时调用, 显示空数据view
   *
   * @param emptyStr 空数据时显示的文本
   */
  public void showEmpty(String emptyStr) {
    // A null text keeps whatever the empty text view already shows, which is the layout default
    // unless an earlier call changed it.
    if (emptyStr != null) {
      emptyText.setText(emptyStr);
    }

    contentView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    errorView.setVisibility(View.GONE);
  }

  /**
   * 显示load view
   */
  public void showLoading() {
    contentView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
  }

  /**
   * 显示错误view
   *
   * @param errorStr 错误描述文本
   */
  public void showError(String errorStr) {
    if (errorStr != null) {
      errorText.setText(errorStr);
    }

    contentView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
  }

  /**
   * 使用默认文本显示空白view
   */
  public void showEmptyDefault() {
    showEmpty(null);
  }

  /**
   * 使用默认文本显示错误view
   */
  public void showErrorDefault() {
    showError(null);
  }
}
