package com.sydenia.warmup.ui.activity.classes.book;

import static com.sydenia.warmup.ui.activity.classes.ClassesTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.api.OrderApi;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Time;
import com.sydenia.warmup.model.pojo.pay.Orders;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesJobsTest;
import com.sydenia.warmup.ui.activity.classes.ClassesTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import apiserver.ApiServer;

/** Booking a class's sessions, and the owner's view of who booked them. */
@RunWith(RobolectricTestRunner.class)
public class ClassesBookJobsTest {

    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.restart();
    }

    /** The first session to come that the user has not booked and that has places, in this month or the next two. */
    private static Time nextFreeSession(long classesId) {
        Calendar month = Calendar.getInstance();
        for (int i = 0; i < 3; i++, month.add(Calendar.MONTH, 1)) {
            month.set(Calendar.DAY_OF_MONTH, 1);
            ClassesTimesModel times = times(classesId, month.getTime());
            for (Time t : times.getTimes()) {
                if (t.getStartTimestamp().after(new Date()) && times.findBookById(t.getId()) == null && !t.isBookFull()) {
                    return t;
                }
            }
        }
        throw new AssertionError("no session to book");
    }

    private static ClassesBookActivity openFromNotice(long classesId, Time time) {
        ClassesBookActivity b = start(ClassesBookActivity.class, ActivityIntents.getClassesBookIntent(
                RuntimeEnvironment.getApplication(), time.getId(), classesId, time.getStartTimestamp()));
        TestServer.waitFor(() -> b.bookInfo != null && b.teacherId != -1);
        return b;
    }

    /** The booking screen from the class screen's bottom bar, once it has loaded the day it opens on. */
    private static ClassesBookActivity openFromClass(ClassesActivity a) {
        a.findViewById(R.id.classes_bottom_button_layout).performClick();
        ClassesBookActivity b = next(a, ClassesBookActivity.class);
        TestServer.waitFor(() -> b.bookInfo != null);
        return b;
    }

    @Test
    public void bookASessionFromTheClassScreen() {
        login("13800000001");
        Time target = nextFreeSession(1);
        ClassesActivity a = ClassesJobsTest.open(1);
        ClassesBookActivity b = openFromClass(a);

        tapDay(b.findViewById(R.id.classes_book_calendar), target.getStartTimestamp());
        TestServer.waitFor(() -> b.bookInfo.getTimeId() == target.getId() && text(b, R.id.classes_book_booked_num).equals(target.getBookedNum() + "/12 人"));
        assertEquals("预约", text(b, R.id.classes_book_button_book));
        b.findViewById(R.id.classes_book_button_book).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button).performClick();

        // The server's places drop by one and the booker list shows the user.
        TestServer.waitFor(() -> text(b, R.id.classes_book_button_book).equals("已预约") && b.adapter.getCount() == target.getBookedNum() + 1);
        assertEquals(target.getBookedNum() + 1, times(1, target.getStartTimestamp()).findTimeById(target.getId()).getBookedNum());
        ListView users = (ListView) b.findViewById(R.id.classes_book_users);
        users.setSelection(users.getHeaderViewsCount());
        waitWithClock(() -> texts(users).contains("李明"));

        // Back on the class screen, the used sessions count one more.
        returnResult(b, a);
        TestServer.waitFor(() -> text(a, R.id.classes_bottom_button_txt_right).equals("3/4"));
        // The reload puts a new calendar in place of the old one.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CalendarWidget).count());
    }

    /** A session with more bookers than the first page of ten shows the count its times carry. */
    @Test
    public void aSessionWithMoreBookersThanAPageKeepsItsCount() throws Exception {
        login("13800000001");
        Time target = nextFreeSession(1);
        TestServer.seed(server, "books", "{'userid':2,'classestimeid':" + target.getId() + "}", 11 - target.getBookedNum());
        ClassesBookActivity b = openFromNotice(1, target);
        TestServer.waitFor(() -> b.adapter.getCount() == 10);
        assertEquals("11/12 人", text(b, R.id.classes_book_booked_num));
    }

    /** The class and booking screens, recreated by the system as on a rotation, build their calendar again. */
    @Test
    public void recreatedClassAndBookingScreensShowTheirCalendarAgain() {
        login("13800000001");
        ActivityController<ClassesActivity> classes = Robolectric.buildActivity(ClassesActivity.class,
                ActivityIntents.getClassesIntent(RuntimeEnvironment.getApplication(), 1)).setup().visible();
        TestServer.waitFor(() -> classes.get().findViewById(R.id.classes_book_calendar_title) != null);
        classes.recreate();
        TestServer.waitFor(() -> classes.get().findViewById(R.id.classes_book_calendar_title) != null);

        Time target = nextFreeSession(1);
        ActivityController<ClassesBookActivity> book = Robolectric.buildActivity(ClassesBookActivity.class, ActivityIntents.getClassesBookIntent(
                RuntimeEnvironment.getApplication(), target.getId(), 1, new Date())).setup().visible();
        TestServer.waitFor(() -> book.get().bookInfo != null);
        book.recreate();
        TestServer.waitFor(() -> book.get().bookInfo != null);
        tapDay(book.get().findViewById(R.id.classes_book_calendar), target.getStartTimestamp());
        TestServer.waitFor(() -> book.get().bookInfo.getTimeId() == target.getId());
    }

    @Test
    public void theOwnerSeesTheBookersAndCancelsABooking() {
        // User 1's first booked session of class 1, opened by its teacher from the booking notice.
        login("13800000001");
        ClassesTimesModel mine = times(1, new Date());
        Time booked = mine.findTimeById(mine.getBooks().get(0).getTimeId());
        login("13900000003");
        ClassesBookActivity b = openFromNotice(1, booked);
        assertEquals(booked.getId(), b.bookInfo.getTimeId());
        assertEquals(View.GONE, b.findViewById(R.id.classes_book_button_book).getVisibility());
        ListView users = (ListView) b.findViewById(R.id.classes_book_users);
        users.setSelection(users.getHeaderViewsCount());
        waitWithClock(() -> texts(users).contains("李明"));

        View cancel = users.getChildAt(users.getHeaderViewsCount() - users.getFirstVisiblePosition()).findViewById(R.id.classes_book_cancel_btn);
        assertTrue(cancel.isShown());
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button).performClick();
        TestServer.waitFor(() -> b.adapter.getCount() == 0);
        assertEquals(0, times(1, booked.getStartTimestamp()).findTimeById(booked.getId()).getBookedNum());
    }

    /** Buys a class as the logged-in user: the order, then the payment as Alipay's server confirms it. */
    private void buy(long classesId) {
        Orders orders = ClassesTestSupport.<Orders>call(cb -> new OrderApi(RuntimeEnvironment.getApplication()).createOrder(classesId, 1, cb)).getData();
        assertTrue(server.confirmPayment(orders.getOrder().getOrder_no()));
    }

    @Test
    public void aFullOrExpiredSessionCannotBeBooked() {
        // Class 5's one session began three days ago.
        login("13800000001");
        Time past = times(5, new Date(System.currentTimeMillis() - 3 * 86400000L)).getTimes().get(0);
        ClassesBookActivity expired = openFromNotice(5, past);
        assertEquals("预约过期", text(expired, R.id.classes_book_button_book));
        assertFalse(expired.findViewById(R.id.classes_book_button_book).isEnabled());

        // Class 3 takes one person a session: user 2 books one, then user 1 finds it full.
        login("13800000002");
        buy(3);
        Time one = nextFreeSession(3);
        assertFalse(ClassesTestSupport.<Void>call(cb -> new ClassesApi(RuntimeEnvironment.getApplication()).bookClass(one.getId(), cb)).hasError());
        login("13800000001");
        buy(3);
        ClassesBookActivity b = openFromClass(ClassesJobsTest.open(3));
        TimeSlot full = tapDay(b.findViewById(R.id.classes_book_calendar), one.getStartTimestamp());
        TestServer.waitFor(() -> b.bookInfo == full && text(b, R.id.classes_book_booked_num).equals("1/1 人"));
        assertEquals("预约满", text(b, R.id.classes_book_button_book));
        assertFalse(b.findViewById(R.id.classes_book_button_book).isEnabled());
    }

    @Test
    public void monthPagesPadWithTheNeighbouringMonthsOfTheRightYear() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(2026, Calendar.DECEMBER, 1);
        TimeSlot[] days = new MonthModel(month.getTime(), null).createMonth(0, null).buildDays();
        // 1 December 2026 is a Tuesday: two November days before it, then 1 to 9 January 2027 after the 31st.
        assertEquals("2026-11-29", day.format(days[0].getDate()));
        assertEquals("2027-01-01", day.format(days[33].getDate()));
        month.set(2027, Calendar.JANUARY, 1);
        days = new MonthModel(month.getTime(), null).createMonth(0, null).buildDays();
        assertEquals("2026-12-27", day.format(days[0].getDate()));
    }
}
