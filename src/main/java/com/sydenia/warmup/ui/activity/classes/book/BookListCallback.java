/*
 * Handles the first page of bookers for the selected time. On error it shows any API message and
 * cancels the list refresh. On success it copies the class title and teacher id into the activity
 * and replaces the adapter's accounts. It then corrects the selected time's booked count and
 * refreshes the status, calendar, book button and header, and finally sets the list's no-more flag
 * from the page size.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.warmup.model.classes.BookListModel;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.classes.Time;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class BookListCallback implements ResponseCallback<BookListModel> {
    final ClassesBookActivity activity;

    BookListCallback(ClassesBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<BookListModel> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                activity.showToast(response.getErrorMessage());
            }
            activity.listView.onRefreshCancel();
        } else {
            BookListModel model = response.getData();
            if (model != null) {
                Classes classes = model.getClasses();
                List<Account> accounts = model.getUsers();
                if (classes != null) {
                    activity.classesName = classes.getTitle();
                }
                activity.adapter.setAccounts(accounts);
                //set teacherId to adapter
                if (classes != null) {
                    activity.teacherId = classes.getUserId();
                }
                // The activity's teacherId is used even when classes is null, so the owner from an
                // earlier load stays in effect.
                activity.adapter.setOwnerId(activity.teacherId);

                ClassesTimesModel calendar = activity.bookInfo.getTimesModel();
                Time time = calendar.findTimeById(activity.bookInfo.getTimeId());
                // A first page shorter than the 10 asked for holds every booker, for example 7
                // users gives 7 and a null list 0; a full page keeps the count the times carry.
                if (time != null && (accounts == null || accounts.size() < 10)) {
                    time.setBookedNum(accounts == null ? 0 : accounts.size());
                }
                activity.bookInfo.refreshStatus();
                activity.calendarFragment.buildDays().updateTimes(calendar);
                activity.refreshBookButton(activity.bookInfo.getStatus());
                activity.refreshHeader();
                // Resets the stored page index to its starting value; MoreBookListCallback moves
                // it forward after each extra page.
                activity.defaultIndex = activity.defaultState;
            }
            // Ten is the page size assumed here and in MoreBookListCallback. A null model, a null
            // list or fewer than 10 users means there is no further page, while exactly 10 leaves
            // loading more enabled.
            activity.listView.setNoMore(model == null || model.getUsers() == null || model.getUsers().size() < 10);
            activity.listView.onRefreshComplete();
        }
    }
}
