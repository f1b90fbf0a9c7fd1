/*
 * Describes one entry in a share menu: a title, an icon resource, a listener to call when it is
 * tapped, and a selected flag that can change after construction.
 */
package com.sydenia.warmup.ui.activity.share;

/**
 * 分享项
 */
public class ShareItem {
    private String title;
    private int iconRes;
    private ShareItemListener listener;
    /**
     * Defaults to false; the three-argument constructor passes false explicitly.
     */
    private boolean selected = false;

    public ShareItem(String title, int iconRes, ShareItemListener listener) {
        this(title, iconRes, false, listener);
    }

    public ShareItem(String title, int iconRes, boolean selected, ShareItemListener listener) {
        this.title = title;
        this.iconRes = iconRes;
        this.selected = selected;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShareItemListener getListener() {
        return listener;
    }
}
