/*
 * Applies the user-center account response to UserCenterActivity. It stores the account, sets the
 * teacher flag, saves the account's categories to preferences and renders the page. API errors are
 * toasted; other errors are ignored.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class UserCenterAccountCallback implements ResponseCallback<Account> {

    final UserCenterActivity activity;

    UserCenterAccountCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<Account> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
        } else {
            // Stored before showAccount so click handlers that need account find it set.
            activity.account = response.getData();
            // onClick reads this flag to choose between the teacher identification page and the
            // attestation web page.
            activity.isTeacher = activity.account.isTeacher();
            // 所有用户所选择分类的存储
            AppPrefs.saveUserCategories(activity,
                    activity.account.getCategories());
            // showAccount enables the page's buttons, so taps stay disabled until this point.
            activity.showAccount(activity.account);
        }
    }
}
