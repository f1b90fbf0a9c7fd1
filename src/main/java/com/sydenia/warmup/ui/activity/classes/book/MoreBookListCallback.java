/*
 * Handles a further page of bookers. On error it shows any API message and cancels the refresh. On
 * success it appends the users to the adapter, records this page index as the activity's current
 * one, and ends the refresh.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.BookListModel;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class MoreBookListCallback implements ResponseCallback<BookListModel> {
    final ClassesBookActivity activity;
    final int pageIndex;

    MoreBookListCallback(ClassesBookActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResponse(ApiResponse<BookListModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            // Any error marks the load as failed, as in the first-page callback.
            activity.listView.onRefreshCancel();
        } else {
            BookListModel model = response.getData();
            List<Account> data = model.getUsers();
            // Fewer than 10 users marks the last page, so 4 users turns off loading more and shows
            // a toast.
            if (data.size() < 10) {
                activity.listView.setNoMore(true);
                activity.showToast("没有更多");
            }
            activity.defaultIndex = pageIndex;
            activity.adapter.addAccounts(data);
            activity.listView.onRefreshComplete();
        }
    }
}
