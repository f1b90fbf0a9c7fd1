package com.sydenia.warmup.ui.activity.classes;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.ui.activity.classes.book.TimeSlot;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import apiserver.ApiServer;

/** What the tests of the class, booking, comment and purchase screens share. */
public final class ClassesTestSupport {

    /** Logs in as LoginCallback does: the app's UserApi.login, then AppManager.saveAccount. */
    public static Account login(String mobile) {
        // Blocks until the server answers, so the account is saved before the caller opens any
        // screen.
        ApiResponse<Account> r = call(cb -> new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", cb));
        // String.valueOf keeps a null error message from failing in a way that hides the real
        // failure.
        assertFalse(String.valueOf(r.getErrorMessage()), r.hasError());
        AppManager.getInstance().saveAccount(r.getData());
        return r.getData();
    }

    /** Calls one of the app's api methods and waits for its answer. */
    public static <T> ApiResponse<T> call(Consumer<ResponseCallback<T>> request) {
        // The callback may run on another thread, so the answer goes through an AtomicReference
        // that waitFor polls.
        AtomicReference<ApiResponse<T>> ref = new AtomicReference<>();
        request.accept(ref::set);
        TestServer.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    /** TestServer.waitFor with the main looper's clock running (for delayed posts). */
    public static void waitWithClock(java.util.function.BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            // Each poll moves the paused main looper's clock on by 50 ms. Without that, delayed
            // posts never run and the condition never turns true.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The class as the server shows it to the user. */
    public static ClassesDetailModel detail(long classesId) {
        return ClassesTestSupport.<ClassesDetailModel>call(cb -> new ClassesApi(RuntimeEnvironment.getApplication()).getClassDetail(classesId, cb)).getData();
    }

    /** The sessions of the day's month, as the server shows them to the user. */
    public static ClassesTimesModel times(long classesId, Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        return ClassesTestSupport.<ClassesTimesModel>call(cb -> new ClassesApi(RuntimeEnvironment.getApplication())
                .getClassTimes(classesId, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, cb)).getData();
    }

    /** A table of the server's state (its API has no reading of some, such as reports). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> table(ApiServer server, String name) {
        try {
            // Reads the server's private field by name. Renaming the field, or changing its type,
            // breaks every rows() assertion.
            java.lang.reflect.Field db = ApiServer.class.getDeclaredField("db");
            db.setAccessible(true);
            // Copied while holding the server's lock, and read later from the copy.
            synchronized (server) {
                // A table that has no rows yet gives an empty list, so rows() returns "[]".
                return new java.util.ArrayList<>(((Map<String, List<JsonObject>>) db.get(server)).getOrDefault(name, new java.util.ArrayList<>()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A table's rows as JSON, without the ids and times the server gives them. */
    public static String rows(ApiServer server, String name) {
        // Example: [{"id":7,"table":"x"}, {"id":8,"ctime":99,"table":"y"}] becomes
        // [{"table":"x"},{"table":"y"}]. List.toString's ", " separator is also squeezed so the
        // expected strings need no spaces.
        return table(server, name).toString().replaceAll(",?\"(id|ctime)\":\\d+,?", "").replace("}, {", "},{");
    }

    /** Starts the Activity the given one started last, as the system would. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity consumes the entry, so a second call sees the Activity started
        // after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        // visible() attaches the window; without it isShown() is false for every view.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Hands an Activity's result back to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        // Consumes the recorded start. Its request code is what receiveResult matches against.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs what onActivityResult posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        walk(view, out, null);
        return out.toString();
    }

    /** Taps the shown view (such as a top bar button) that reads the given word. */
    public static void clickTopBarText(Activity activity, String word) {
        // The collected texts are thrown away. Only the first match, in depth-first order, is
        // tapped.
        View button = walk(activity.getWindow().getDecorView(), new StringBuilder(), word);
        if (button == null) {
            throw new AssertionError("no button " + word);
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View walk(View view, StringBuilder out, String word) {
        // Hidden or gone subtrees are skipped, so a hidden view that reads the word is never
        // tapped or listed.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // With word null this never matches, which is how texts() lists every text.
            if (((TextView) view).getText().toString().equals(word)) {
                return view;
            }
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = walk(((ViewGroup) view).getChildAt(i), out, word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pages a booking calendar to the day's month, waits for its sessions and taps the day. */
    public static TimeSlot tapDay(View calendar, Date day) {
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.classes_book_calendar_pager);
        // "M" is unpadded, so a December 2026 day gives "2026年12月", the form of the pager's page
        // titles.
        String title = new SimpleDateFormat("yyyy年M月").format(day);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                // false jumps without smooth scrolling, so no scroll animation has to run.
                pager.setCurrentItem(i, false);
            }
        }
        TextView shown = (TextView) calendar.findViewById(R.id.classes_book_calendar_title);
        // The title changes as soon as the page changes, but the sessions arrive later. Both are
        // waited for.
        TestServer.waitFor(() -> shown.getText().toString().equals(title) && grid(pager) != null);
        GridView grid = grid(pager);
        // Skips the first seven adapter positions, matching the 7 offset used in grid().
        for (int p = 7; p < grid.getAdapter().getCount(); p++) {
            TimeSlot slot = (TimeSlot) grid.getAdapter().getItem(p);
            // Padding days from neighbouring months carry real dates too. Tapping one of them
            // would pick the wrong month's cell.
            if (slot.isCurrentMonth() && DateUtils.isSameDay(slot.getDate(), day)) {
                // Child views exist only for the shown positions, so the position is shifted by
                // the first visible one.
                grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
                shadowOf(Looper.getMainLooper()).idle();
                return slot;
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    /** The shown page's grid, once its sessions are bound. */
    private static GridView grid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            GridView grid = (GridView) page.findViewById(R.id.classes_book_month_gridview);
            // The pager keeps its neighbouring pages as children; the shown page is the one whose
            // left edge equals the scroll offset. A set times model on cell 7+14 is taken as proof
            // that the sessions are bound.
            if (grid != null && grid.isShown() && page.getLeft() == pager.getScrollX() && grid.getAdapter().getCount() > 0
                    && ((TimeSlot) grid.getAdapter().getItem(7 + 14)).getTimesModel() != null) {
                return grid;
            }
        }
        return null;
    }
}
