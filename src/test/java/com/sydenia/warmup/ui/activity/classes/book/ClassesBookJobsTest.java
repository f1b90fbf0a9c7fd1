package com.sydenia.warmup.ui.activity.classes.book;

import static com.sydenia.warmup.ui.activity.classes.ClassesTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.api.OrderApi;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Time;
import com.sydenia.warmup.model.pojo.pay.Orders;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    private static Time session(long classesId, long timeId, Date day) {
        return times(classesId, day).findTimeById(timeId);
    }

    private static ClassesBookActivity openFromNotice(long classesId, Time time) {
        ClassesBookActivity b = Robolectric.buildActivity(ClassesBookActivity.class, ActivityIntents.getClassesBookIntent(
                RuntimeEnvironment.getApplication(), time.getId(), classesId, time.getStartTimestamp())).setup().visible().get();
        TestServer.waitFor(() -> b.bookInfo != null && b.teacherId != -1);
        return b;
    }

    @Test
    public void bookASessionFromTheClassScreen() {
        login("13800000001");
        Time target = nextFreeSession(1);
        ClassesActivity a = ClassesJobsTest.open(1);
        a.findViewById(R.id.classes_bottom_button_layout).performClick();
        ClassesBookActivity b = next(a, ClassesBookActivity.class);

        tapDay(b.findViewById(R.id.classes_book_calendar), target.getStartTimestamp());
        TestServer.waitFor(() -> b.bookInfo.getTimeId() == target.getId() && text(b, R.id.classes_book_booked_num).equals(target.getBookedNum() + "/12 人"));
        assertEquals("预约", text(b, R.id.classes_book_button_book));
        b.findViewById(R.id.classes_book_button_book).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button).performClick();

        // The server's places drop by one and the booker list shows the user.
        TestServer.waitFor(() -> text(b, R.id.classes_book_button_book).equals("已预约") && b.adapter.getCount() == target.getBookedNum() + 1);
        assertEquals(target.getBookedNum() + 1, session(1, target.getId(), target.getStartTimestamp()).getBookedNum());
        assertEquals(target.getBookedNum() + 1 + "/12 人", text(b, R.id.classes_book_booked_num));
        ListView users = (ListView) b.findViewById(R.id.classes_book_users);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(users), texts(users).contains("李明"));

        // Back on the class screen, the used sessions count one more.
        returnResult(b, a);
        TestServer.waitFor(() -> text(a, R.id.classes_bottom_button_txt_right).equals("3/4"));
    }
}
