package com.sydenia.warmup.ui.activity.main;

import com.external.net.frederico.showtipsview.a_2;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

/**
 * Handles a full reload of the profile page. It binds the account, replaces the class list and
 * shows the first-visit tips.
 */
class AccountLoadCallback implements ResponseCallback<AccountPageModel> {
    final AccountFragment fragment;

    AccountLoadCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<AccountPageModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                fragment.showToast(response.getErrorMessage());
            }
            // Only API errors show a toast. Other failures just end the refresh silently.
            fragment.refreshListView.onRefreshCancel();
        } else {
            // Paging restarts here, so the next load-more asks for firstPage + 1.
            fragment.pageIndex = fragment.firstPage;
            fragment.pageModel = response.getData();
            fragment.account = fragment.pageModel.getUser();
            fragment.bindAccount(fragment.account);
            // Status icons are shown only when the account kind is 1.
            fragment.adapter.setShowStatus(fragment.account.getKind() == 1);
            fragment.adapter.setTipCount(fragment.pageModel.getUser().getClasses_count());
            fragment.adapter.setClasses(fragment.pageModel.getClasses());

            // A page shorter than pageSize ends paging. For example, 7 rows with a page size of 10
            // stops load-more.
            fragment.refreshListView.setNoMore(fragment.pageModel.getClasses().size() >= fragment.pageSize ? false : true);
            fragment.refreshListView.onRefreshComplete();

            // Runs only on the first visit, and the flag is cleared right after.
            // ClassesTipCallback is passed into the chain as its callback.
            if (fragment.isFirstIn(fragment)) {
                new a_2(fragment.getActivity())
                        .a(fragment.avatarView)
                        .b(fragment.getResources().getColor(R.color.pop_default_bg))
                        .c(fragment.getResources().getColor(R.color.transparent))
                        .a("你可以在这里设置个人资料")
                        .c()
                        .b()
                        .d()
                        .a(fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .a(new ClassesTipCallback(this))
                        .a()
                        .a(fragment.getActivity());
                fragment.saveFirstInFlag(fragment, false);
            }
        }

    }
}
