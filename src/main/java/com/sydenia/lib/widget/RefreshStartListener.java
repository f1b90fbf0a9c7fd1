/*
 * Single-method callback interface that signals the start of a refresh.
 */
package com.sydenia.lib.widget;

public interface RefreshStartListener {
    public void onRefreshStart();
}
