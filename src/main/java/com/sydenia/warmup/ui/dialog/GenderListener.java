package com.sydenia.warmup.ui.dialog;

/**
 * 选择性别的回调，0 为男，1 为女
 */
public interface GenderListener {
    /**
     * gender is 0 for male and 1 for female.
     */
    void onGenderSelected(int gender);
}
