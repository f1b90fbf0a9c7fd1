package com.sydenia.warmup.ui.widget;

/**
 * Told when a BasePopupWindow opens and when it closes, whatever closed it.
 */
public interface FilterPopupListener {
    /**
     * Called after showAsDropDown has loaded the content.
     */
    void onShow();

    void onDismiss();
}
