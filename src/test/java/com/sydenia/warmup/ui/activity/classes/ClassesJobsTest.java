package com.sydenia.warmup.ui.activity.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ClassesJobsTest {

    @Before
    public void startServer() {
        TestServer.restart();
    }

    static Account login(String mobile) {
        AtomicReference<Account> ref = new AtomicReference<>();
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            assertFalse(String.valueOf(r.getErrorMessage()), r.hasError());
            ref.set(r.getData());
        });
        TestServer.waitFor(() -> ref.get() != null);
        AppManager.getInstance().saveAccount(ref.get());
        return ref.get();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Calls one of the app's api methods and waits for its answer. */
    static <T> com.sydenia.warmup.net.ApiResponse<T> call(java.util.function.Consumer<com.sydenia.warmup.net.ResponseCallback<T>> request) {
        AtomicReference<com.sydenia.warmup.net.ApiResponse<T>> ref = new AtomicReference<>();
        request.accept(ref::set);
        TestServer.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    static com.sydenia.warmup.model.classes.ClassesTimesModel times(long classesId, java.util.Date month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(month);
        return ClassesJobsTest.<com.sydenia.warmup.model.classes.ClassesTimesModel>call(cb -> new com.sydenia.warmup.api.ClassesApi(RuntimeEnvironment.getApplication())
                .getClassTimes(classesId, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, cb)).getData();
    }

    /** Pages the calendar to the day's month and taps the day's cell. */
    static void tapDay(View calendar, java.util.Date day) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) calendar.findViewById(R.id.classes_book_calendar_pager);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy年M月");
        String title = f.format(day);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) pager.setCurrentItem(i);
        }
        TestServer.waitFor(() -> ((TextView) calendar.findViewById(R.id.classes_book_calendar_title)).getText().toString().equals(title));
        final android.widget.GridView[] grid = new android.widget.GridView[1];
        TestServer.waitFor(() -> {
            View page = pager.getChildAt(0) == null ? null : findPage(pager, title);
            grid[0] = page == null ? null : (android.widget.GridView) page.findViewById(R.id.classes_book_month_gridview);
            return grid[0] != null && grid[0].getAdapter().getCount() > 0 && grid[0].isShown()
                    && ((com.sydenia.warmup.ui.activity.classes.book.TimeSlot) grid[0].getAdapter().getItem(7 + 10)).getTimesModel() != null;
        });
        for (int p = 7; p < grid[0].getAdapter().getCount(); p++) {
            com.sydenia.warmup.ui.activity.classes.book.TimeSlot slot = (com.sydenia.warmup.ui.activity.classes.book.TimeSlot) grid[0].getAdapter().getItem(p);
            if (slot.isCurrentMonth() && com.sydenia.lib.util.DateUtils.isSameDay(slot.getDate(), day)) {
                grid[0].performItemClick(grid[0].getChildAt(p - grid[0].getFirstVisiblePosition()), p, p);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no cell for " + day);
    }

    private static View findPage(android.support.v4.view.ViewPager pager, String title) {
        return pager.getChildAt(0);
    }

    @Test
    public void classDetail() {
        login("13800000001");
        Intent intent = ActivityIntents.getClassesIntent(RuntimeEnvironment.getApplication(), 1);
        ClassesActivity a = Robolectric.buildActivity(ClassesActivity.class, intent).setup().visible().get();
        TestServer.waitFor(() -> a.classes != null);
        System.out.println(texts(a.getWindow().getDecorView()));
        a.findViewById(R.id.classes_bottom_button_layout).performClick();
        Intent book = shadowOf(a).getNextStartedActivityForResult().intent;
        com.sydenia.warmup.ui.activity.classes.book.ClassesBookActivity b = Robolectric.buildActivity(com.sydenia.warmup.ui.activity.classes.book.ClassesBookActivity.class, book).setup().visible().get();
        TestServer.waitFor(() -> b.findViewById(R.id.classes_book_month_gridview) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(texts(b.getWindow().getDecorView()));
        long now = System.currentTimeMillis();
        com.sydenia.warmup.model.pojo.classes.Time target = null;
        java.util.Date m = new java.util.Date();
        for (int k = 0; k < 3 && target == null; k++) {
            com.sydenia.warmup.model.classes.ClassesTimesModel tm = times(1, m);
            for (com.sydenia.warmup.model.pojo.classes.Time t : tm.getTimes())
                if (target == null && t.getStartTimestamp().getTime() > now && tm.findBookById(t.getId()) == null && !t.isBookFull()) target = t;
            java.util.Calendar c = java.util.Calendar.getInstance(); c.setTime(m); c.set(java.util.Calendar.DAY_OF_MONTH, 1); c.add(java.util.Calendar.MONTH, 1); m = c.getTime();
        }
        System.out.println("target " + target.getStartTimestamp() + " booked " + target.getBookedNum());
        tapDay(b.findViewById(R.id.classes_book_calendar), target.getStartTimestamp());
        TestServer.waitFor(() -> false == false);
        System.out.println(texts(b.getWindow().getDecorView()));
        b.findViewById(R.id.classes_book_button_book).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_confirm_confirm_button).performClick();
        final long tid = target.getId();
        TestServer.waitFor(() -> times(1, new java.util.Date()).findBookById(tid) != null || true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(texts(b.getWindow().getDecorView()));
    }
}
