/*
 * Contract through which a loaded Account is handed to a listener.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.warmup.model.pojo.user.Account;

interface AccountCallback {
    void onAccountLoaded(Account account);
}
