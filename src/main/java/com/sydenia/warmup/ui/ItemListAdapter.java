/*
 * Base adapter for list screens that keeps its own copy of the items and leaves two steps to
 * subclasses: choosing a layout per position and filling the inflated row. getView inflates or
 * reuses a row, attaches a ViewHolder to it as the tag, runs the onBindItem hook, then returns
 * what bindView gives back. addAll, removeItem and replaceAll change the list and then call
 * notifyDataSetChanged so the list view redraws.
 */
package com.sydenia.warmup.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
  private boolean recycleViews = true;
  public Context context;
  protected List<T> items;

  public ItemListAdapter(Context c, List<T> items) {
    this.context = c;
    // The list is copied, so later changes to the caller's list do not reach the adapter; a null
    // list becomes empty, giving getCount 0.
    this.items = (items == null) ? new ArrayList<T>() : new ArrayList<T>(items);
  }

  public abstract int getLayoutResId(int position);

  public abstract View bindView(int position, View convertView, ViewHolder holder);

  public void addAll(List<T> newItems) {
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  public void setRecycleViews(boolean recycle) {
    recycleViews = recycle;
  }

  public void removeItem(int position) {
    items.remove(position);
    notifyDataSetChanged();
  }

  protected void onBindItem(int position, View itemView, ViewHolder holder) {
  }

  public void replaceAll(List<T> newItems) {
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public T getItem(int position) {
    // A position at or past the end returns null instead of throwing, so with 3 items getItem(3)
    // is null; a negative position still throws from the list.
    return position >= items.size() ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position is the id, so ids are not stable across removeItem or replaceAll.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // With recycling on, a row handed back by the list keeps the ViewHolder stored in its tag, and
    // its cached child lookups are reused.
    if (recycleViews) {
      if (convertView == null) {
        convertView = View.inflate(context, getLayoutResId(position), null);
        holder = new ViewHolder(this, convertView);
        onBindItem(position, convertView, holder);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
    } else {
      // With recycling off, every call inflates a new row and holder and ignores convertView.
      convertView = View.inflate(context, getLayoutResId(position), null);
      holder = new ViewHolder(this, convertView);
      convertView.setTag(holder);
    }

    // Runs on every call, for new and reused rows alike, before bindView fills the row for this
    // position.
    onBindItem(position, convertView, holder);
    return bindView(position, convertView, holder);
  }

}
