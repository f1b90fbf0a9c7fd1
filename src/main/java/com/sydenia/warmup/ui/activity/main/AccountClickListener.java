package com.sydenia.warmup.ui.activity.main;

/**
 * 用户点击事件接口
 */
public interface AccountClickListener {
    /**
     * 点击用户头像
     */
    void onAccountSelected(long id);

    /**
     * 点击用户列表项
     */
    void onAccountNameSelected(long id, String name);
}
