/*
 * Single-method interface that receives the account created by registration.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.pojo.user.Account;

public interface RegisterAccountListener {

    void onRegistered(Account account);
}
