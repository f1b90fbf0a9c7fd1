package com.sydenia.warmup.ui.activity.search;

/**
 * Callback type that SearchHistoryFragment.newInstance accepts; it declares no methods.
 */
public interface SearchHistoryListener {
}
