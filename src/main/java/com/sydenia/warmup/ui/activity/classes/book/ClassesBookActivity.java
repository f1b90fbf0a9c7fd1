/*
 * Shows one class time slot for booking: a calendar to pick the date, a header with the booked
 * count and time, and a paged list of users who booked. onCreate reads the class id, optional
 * times and date from the intent, wires dialogs, list header, footer and adapter, then adds the
 * calendar or fetches times. switchDate, loadPage, refreshHeader and refreshBookButton all read
 * bookInfo, so it must be set before any of them runs.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.BookCallDialog;
import com.sydenia.warmup.ui.dialog.BookCancelDialog;
import com.sydenia.warmup.ui.dialog.BookDialog;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

import java.util.Calendar;
import java.util.Date;

public class ClassesBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Class whose times are shown; taken from the intent with 0 as fallback.
     */
    long classesId;
    @BindView(resId = R.id.classes_book_button_book)
    private TextView bookButton;
    @BindView(resId = R.id.classes_book_button_back)
    private View backButton;
    @BindView(resId = R.id.classes_book_users)
    RefreshListView listView;
    @BindView(resId = R.id.classes_book_time)
    private TextView timeText;
    @BindView(resId = R.id.classes_book_booked_num)
    private TextView bookedCountText;
    /**
     * A value of -1 means no teacher is known; refreshBookButton then never hides the book button.
     */
    long teacherId = -1;
    String classesName;
    ClassesApi bookingApi;
    /**
     * Current time slot; its id, counts, time and status feed the header, the user list and the
     * book button.
     */
    TimeSlot bookInfo;
    /**
     * Chosen date: it seeds the calendar month in onCreate and is shown in the booking dialog.
     */
    Date date = null;
    CalendarWidget calendarFragment;
    BookedUserAdapter adapter;
    private ClassesTimesModel classesTimes;
    CustomProgressDialog loadingDialog;
    private BookCallDialog userDialog;
    private BookCancelDialog cancelDialog;

    /**
     * Fetches one page of booked users for the current slot, ten per page; MoreBookListCallback is
     * told which page it asked for.
     */
    void loadPage(int pageIndex) {
        bookingApi.getClassTime(1, bookInfo.getTimeId(), pageIndex, 10, new MoreBookListCallback(this, pageIndex));
    }

    /**
     * Fetches booked users for the given date id with page size 10, starting from defaultState;
     * BookListCallback gets the reply.
     */
    void loadBookers(long dateId) {
        bookingApi.getClassTime(2, dateId, defaultState, 10, new BookListCallback(this));
    }

    /**
     * A null user is ignored; otherwise the dialog shows the name and phone, and its action goes
     * to CallPhoneCallback.
     */
    void showUserDialog(Account user) {
        if (user != null) {
            userDialog.setUsername(user.getName());
            userDialog.setPhone(user.getPhone());
            userDialog.setListener(new CallPhoneCallback(this));
            userDialog.show();
        }
    }

    /**
     * Unlike showUserDialog, this needs a non-null user. The confirm action goes to
     * BookConfirmListener, carrying the time id and user.
     */
    void showCancelConfirm(Account user, long classTimeId) {
        cancelDialog.setUsername(user.getName());
        cancelDialog.setAvatarUrl(user.getAvatar());
        cancelDialog.setConfirmText(new SpannableString(StringUtils.colorText(this, "取消", R.color.text_ff7b6d)));
        cancelDialog.setListener(new BookConfirmListener(this, classTimeId, user));
        cancelDialog.show();
    }

    /**
     * Stores the status in bookInfo first, since the switch below reads it back from there.
     */
    void refreshBookButton(ClassesBookStatus status) {
        bookInfo.setStatus(status);
        Account user = AppManager.getInstance().getAccount();
        // A logged-in teacher whose own id matches teacherId cannot book, so only the back button
        // shows; teacherId -1 never takes this branch.
        if (user != null && user.isTeacher() && user.isMe(teacherId) && teacherId != -1) {
            bookButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            bookButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            switch (bookInfo.getStatus()) {
                case BOOK_ABLE:
                    bookButton.setText("预约");
                    bookButton.setTag(false);
                    bookButton.setEnabled(true);
                    bookButton.setClickable(true);
                    break;
                case BOOK_FULL:
                    bookButton.setText("预约满");
                    bookButton.setTag(false);
                    bookButton.setEnabled(false);
                    bookButton.setClickable(false);
                    break;
                case BOOKED:
                    bookButton.setText("已预约");
                    bookButton.setTag(false);
                    bookButton.setEnabled(false);
                    bookButton.setClickable(false);
                    break;
                // BOOK_DEFAULT on a slot that is not expired changes nothing, so the button keeps
                // whatever text and state it had before.
                default:
                    if (bookInfo.isExpired()) {
                        bookButton.setText("预约过期");
                        bookButton.setTag(false);
                        bookButton.setEnabled(false);
                        bookButton.setClickable(false);
                    }
                    break;
            }
        }
    }

    /**
     * Redraws the header and reloads the user list for the new date id, then refreshes the button
     * with bookInfo's stored status, rewriting it unchanged.
     */
    void switchDate(Date date, long dateId) {
        this.date = date;
        refreshHeader();
        loadBookers(dateId);
        refreshBookButton(bookInfo.getStatus());
    }

    void openUserDetail(long userId) {
        startActivity(ActivityIntents.getUserInfoIntent(this, userId));
    }

    /**
     * Shows booked/max, so 3 booked of 10 gives "3/10" in blue followed by " 人" in black, then the
     * formatted slot time.
     */
    final void refreshHeader() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(StringUtils.colorText(this, bookInfo.getBookedCount() + "/" + bookInfo.getMaxCount(), R.color.text_66ccff));
        builder.append(StringUtils.colorText(this, " 人", R.color.text_000000));
        bookedCountText.setText(builder);
        timeText.setText(AvatarHelper.formatTime(bookInfo.getTime()));
    }

    /**
     * Acts only when the current time id is positive: it shows the progress dialog and sends
     * bookClass, and BookSubmitCallback receives the reply.
     */
    final void cancelBooking() {
        if (bookInfo.getTimeId() > 0) {
            loadingDialog.show();
            bookingApi.bookClass(bookInfo.getTimeId(), new BookSubmitCallback(this));
        }
    }

    final void toChatPage(long uid) {
        if (checkLogin(true)) {
            startActivity(ActivityIntents.getChatIntent(this, null, uid));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classes_book_button_book: {
                // Booking is confirmed in a dialog showing the class name and chosen date; its
                // outcome goes to BookDialogListener.
                BookDialog dialog = new BookDialog(this);
                dialog.setClassName(classesName);
                dialog.setDate(date);
                dialog.setCancelText("取消");
                dialog.setListener(new BookDialogListener(this));
                dialog.show();
            }
            break;
            case R.id.classes_book_button_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        getTopBar().getActionBarHeight();
        classesId = getIntent().getLongExtra("param_classes_id", 0);
        classesTimes = (ClassesTimesModel) getIntent().getSerializableExtra("param_classes_book_times");
        date = (Date) getIntent().getSerializableExtra("param_date");
        bookingApi = new ClassesApi(this);
        setContentView(R.layout.activity_classes_book);
        loadingDialog = CustomProgressDialog.create(this, "", "提交中...");
        // Back cannot dismiss the submit dialog while a request is running.
        loadingDialog.setCancelable(false);
        userDialog = new BookCallDialog(this);
        cancelDialog = new BookCancelDialog(this);
        // Inflated without attaching, then ViewInjector binds the @BindView fields that live in
        // this header before it joins the list.
        View header = inflate2(R.layout.activity_classes_book_header, listView, false);
        ViewInjector.inject(this, header);
        listView.addHeaderView(header);
        View footer = inflate2(R.layout.fragment_classes_list_footer, listView, false);
        listView.addFooterView(footer, null, false);
        backButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        // Reaching the end of the list triggers ClassesBookPageListener, which asks for the next
        // page.
        listView.setFooter(LoadViewFactory.createMoreFooter(), new ClassesBookPageListener(this));
        adapter = new BookedUserAdapter(this, new BookedUserActions(this));
        listView.setAdapter(adapter);

        // Times passed in the intent let the calendar be built at once; otherwise they are
        // requested for the month of date, with TimesLoadCallback taking the reply.
        if (classesTimes != null) {
            calendarFragment = CalendarWidget.newInstance(classesId, classesTimes, date,
                    new TimeSelectCallback(this));
            getSupportFragmentManager().beginTransaction().add(R.id.classes_book_calendar, calendarFragment).commit();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based, so March (2) is sent as 3.
            bookingApi.getClassTimes(classesId, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, new TimesLoadCallback(this));
        }

        // Runs on both paths, requesting the times of date's month once more and handing this
        // calendar to CalendarTimesCallback.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        bookingApi.getClassTimes(classesId, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, new CalendarTimesCallback(this, calendar));
    }
}
