/*
 * Callbacks that AccountAdapter fires for taps on one account row, each given that row's account;
 * onFollowClick also receives the tapped follow icon.
 */
package com.sydenia.warmup.ui.activity.user;

import android.widget.ImageView;

import com.sydenia.warmup.model.pojo.user.Account;

public interface AccountActionListener {
    public void onFollowClick(ImageView v, Account account);
    public void onChatClick(Account account);
    public void onProfileClick(Account account);
    public void onContactClick(Account account);
}
