/*
 * Handles the register reply for the password step. A successful reply shows a success toast and
 * passes the returned account to the fragment's listener.
 */
package com.sydenia.warmup.ui.activity.login;

import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PasswordRegisterCallback implements ResponseCallback<Account> {

    final RegisterPasswordFragment fragment;

    PasswordRegisterCallback(RegisterPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<Account> response) {
        // Dismissed before the result is checked, so the dialog shown by submitRegister closes on
        // every outcome.
        fragment.progressDialog.dismiss();
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
                return;
            }

            // Errors that are not API errors end silently, with no toast.
            return;
        }

        fragment.showToast("注册成功!");
        Account account = response.getData();
        fragment.listener.onRegistered(account);
    }
}
