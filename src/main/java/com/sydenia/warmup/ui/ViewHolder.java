/*
 * Per-row helper for ItemListAdapter that finds child views of a row by id and caches them in a
 * SparseArray, so repeated binds of a reused row skip findViewById.
 */
package com.sydenia.warmup.ui;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

  final ItemListAdapter adapter;
  private SparseArray<View> viewCache;
  private View rootView;


  public ViewHolder(ItemListAdapter adapter, View root) {
    this.adapter = adapter;
    this.viewCache = new SparseArray<View>();
    this.rootView = root;

  }

  @SuppressWarnings("unchecked")
  public <T extends View> T getRootView() {
    // The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
    // result is assigned.
    return (T) rootView;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    // A lookup that finds nothing stores null, and get then returns null, so a missing id is
    // searched again on every call.
    View ret = viewCache.get(id);
    if (ret == null) {
      ret = rootView.findViewById(id);
      viewCache.put(id, ret);
    }
    return (T) ret;
  }

}
