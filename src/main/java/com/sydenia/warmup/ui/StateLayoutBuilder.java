/*
 * Builds a StateLayout from a loading view, an empty view and an error view, inflating any that
 * are not yet set. The build methods differ only in which empty-state layout they inflate; the
 * loading and error layouts are the same for all. Views created by one build call are kept in
 * fields and handed to the next StateLayout that this builder creates.
 */
package com.sydenia.warmup.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.warmup.R;

/**
 * StateLayout生成器
 */
public class StateLayoutBuilder {
  private LayoutInflater inflater;
  private Context context;

  private View loadingView;
  private String loadingText;

  public StateLayoutBuilder(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  public StateLayout build() {
    // The loading view is inflated only once per builder; a later build call reuses the same
    // instance.
    if (loadingView == null) {
      loadingView = inflater.inflate(R.layout.loadinghelp_loading, null);
      // The custom text is applied only when the loading view is inflated, so setLoadingText has
      // an effect only if it is called before the first build.
      if (loadingText != null) {
        ((TextView) loadingView.findViewById(R.id.default_data_loading_text)).setText(loadingText);
      }
    }
    // An empty view left from an earlier build of another kind is reused, so buildCollectEmpty
    // after build still gets the plain empty layout.
    if (emptyView == null) {
      emptyView = (RelativeLayout) inflater.inflate(R.layout.loadinghelp_empty, null);
    }
    if (errorView == null) {
      errorView = inflater.inflate(R.layout.loadinghelp_error, null);
    }
    return new StateLayout(context, loadingView, emptyView, errorView);
  }

  public StateLayoutBuilder setLoadingText(String text) {
    this.loadingText = text;
    return this;
  }

  /**
   * Same steps as build, but the empty state comes from a layout for an empty collection; the
   * other variants below differ only in that layout.
   */
  public StateLayout buildCollectEmpty() {
    if (loadingView == null) {
      loadingView = inflater.inflate(R.layout.loadinghelp_loading, null);
      if (loadingText != null) {
        ((TextView) loadingView.findViewById(R.id.default_data_loading_text)).setText(loadingText);
      }
    }
    if (emptyView == null) {
      emptyView = (RelativeLayout) inflater.inflate(R.layout.loadinghelp_collect_empty, null);
    }
    if (errorView == null) {
      errorView = inflater.inflate(R.layout.loadinghelp_error, null);
    }
    return new StateLayout(context, loadingView, emptyView, errorView);
  }

  public StateLayout buildParticipateEmpty() {
    if (loadingView == null) {
      loadingView = inflater.inflate(R.layout.loadinghelp_loading, null);
      if (loadingText != null) {
        ((TextView) loadingView.findViewById(R.id.default_data_loading_text)).setText(loadingText);
      }
    }
    if (emptyView == null) {
      emptyView = (RelativeLayout) inflater.inflate(R.layout.loadinghelp_participate_empty, null);
    }
    if (errorView == null) {
      errorView = inflater.inflate(R.layout.loadinghelp_error, null);
    }
    return new StateLayout(context, loadingView, emptyView, errorView);
  }

  public StateLayout buildLearnEmpty() {
    if (loadingView == null) {
      loadingView = inflater.inflate(R.layout.loadinghelp_loading, null);
      if (loadingText != null) {
        ((TextView) loadingView.findViewById(R.id.default_data_loading_text)).setText(loadingText);
      }
    }
    if (emptyView == null) {
      emptyView = (RelativeLayout) inflater.inflate(R.layout.loadinghelp_learn_empty, null);
    }
    if (errorView == null) {
      errorView = inflater.inflate(R.layout.loadinghelp_error, null);
    }
    return new StateLayout(context, loadingView, emptyView, errorView);
  }

  public StateLayout buildOriginatedEmpty() {
    if (loadingView == null) {
      loadingView = inflater.inflate(R.layout.loadinghelp_loading, null);
      if (loadingText != null) {
        ((TextView) loadingView.findViewById(R.id.default_data_loading_text)).setText(loadingText);
      }
    }
    if (emptyView == null) {
      emptyView = (RelativeLayout) inflater.inflate(R.layout.loadinghelp_originatedclasses_empty, null);
    }
    if (errorView == null) {
      errorView = inflater.inflate(R.layout.loadinghelp_error, null);
    }
    return new StateLayout(context, loadingView, emptyView, errorView);
  }

  /**
   * The error and empty views are cached here like loadingView and are filled by whichever build
   * method runs first.
   */
  private View errorView;
  private RelativeLayout emptyView;

}
