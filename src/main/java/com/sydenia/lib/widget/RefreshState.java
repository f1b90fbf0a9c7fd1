/*
 * Enumerated refresh states from idle through pulling, refreshing and no more data; LOADING is
 * deprecated.
 */
package com.sydenia.lib.widget;

public enum RefreshState {
    NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA
}
