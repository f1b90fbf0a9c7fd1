package com.sydenia.warmup.ui.widget;

/**
 * Colours of a SlidingTabLayout: the indicator under the selected tab and the dividers between
 * tabs, each chosen by tab position.
 */
public interface ColorProvider {
    /**
     * Both take a tab position, so each tab may get its own colour.
     */
    int getIndicatorColor(int position);

    int getDividerColor(int position);
}
