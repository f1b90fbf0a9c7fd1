/*
 * Drives the bill screens under Robolectric against a local HTTP server. Each test logs in a fixed
 * mobile through the app's UserApi, builds an activity from an intent, waits for its network load,
 * then reads the visible texts or follows the intent the screen started to the next screen. The
 * static helpers login, texts, next, click, scrollDown and api are shared with the message and
 * teacher tests. The api helper skips the app and talks to the server directly, either to prepare
 * orders or to check what a screen's action changed on the server. Tests create and refund orders,
 * so the server is restarted before each one.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.user.UserBill;
import com.sydenia.warmup.ui.activity.mine.UserCenterActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The user's bills: list, detail, refund and a transfer's detail, from the user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    /**
     * The handle returned by restart; only the paging test uses it, to confirm payments of orders
     * it creates.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        // Runs before every test, because the tests change server data and later assertions expect
        // orders 1 and 2 still paid.
        server = TestServer.restart();
    }

    /** Logs in through the app's own UserApi and keeps the account as LoginCallback does. */
    public static Account login(String mobile) {
        // A one-element array lets the lambda hand the account back, since a lambda can only
        // capture effectively final locals.
        final Account[] out = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            // A failed login fails the test, with the server's error text as the message.
            assertFalse(String.valueOf(r.getErrorMessage()), r.hasError());
            out[0] = r.getData();
        });
        // The account arrives through the callback, so the method polls until the slot is filled
        // rather than reading it at once.
        TestServer.waitFor(() -> out[0] != null);
        // Each test calls login before building any screen, so screens built afterwards find this
        // account saved.
        AppManager.getInstance().saveAccount(out[0]);
        return out[0];
    }

    /** The visible texts under a view, one a line. */
    public static String texts(View view) {
        // Depth-first in child order, with a newline after each text, so an empty tree gives an
        // empty string and callers often trim.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Any view that is not VISIBLE, whether invisible or gone, drops its whole subtree; the
        // tests rely on this to assert that a button such as the refund one is not shown.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; Buttons and EditTexts count too, being TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Starts the Activity the given one started last, visible. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so two calls on the
        // same activity read two successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class first, so a wrong screen fails with both class names in the
        // message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds a fresh activity from the very intent that was started, so its extras reach the
        // new screen.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Reads the current text of the view with this id; the id must belong to a TextView or the
     * cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myBillsFromTheUserCentreThenABillsDetail() {
        // On the restarted server this user is expected to hold exactly two bills.
        Account me = login("13800000001");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserInfoIntent(RuntimeEnvironment.getApplication(), me.getId())).setup().visible().get();
        // The bill row is clicked only once the centre has enabled it.
        TestServer.waitFor(() -> centre.findViewById(R.id.setup_bill).isEnabled());
        centre.findViewById(R.id.setup_bill).performClick();

        UserBillsActivity bills = next(centre, UserBillsActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.user_bill_list);
        // Loading is asynchronous; the adapter count of 2 is both the sync point and an assertion
        // on how many bills the user has.
        TestServer.waitFor(() -> bills.adapter.getCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("晨间瑜伽入门") && shown.contains("199.00") && shown.contains("已支付"));

        // Position 1, not 0: the list has one leading row before the adapter's items, as the
        // paging test shows with position 12 mapping to bills.get(11).
        shadowOf(list).performItemClick(1);
        UserBillDetailActivity detail = next(bills, UserBillDetailActivity.class);
        // The detail's bill field is set once the fetch has finished; reading the screen earlier
        // would see empty fields.
        TestServer.waitFor(() -> detail.bill != null);
        String screen = texts(detail.getWindow().getDecorView());
        // The whole screen text is the assertion message, so a failure shows what was rendered.
        assertTrue(screen, screen.contains("账单详情") && screen.contains("W") && screen.contains("￥ 199.00") && screen.contains("支付宝") && screen.contains("申请退款"));
    }

    @Test
    public void refundWithAReasonThenTheDetailShowsItsStatus() {
        Account me = login("13800000001");
        // Opens bill 2 directly by id, without going through the list.
        UserBillDetailActivity detail = Robolectric.buildActivity(UserBillDetailActivity.class,
                ActivityIntents.getUserBillDetailIntent(RuntimeEnvironment.getApplication(), 2)).setup().visible().get();
        TestServer.waitFor(() -> detail.bill != null);
        click(detail, "申请退款");

        // The detail starts the refund screen for a result; the same intent is used below to hand
        // the result back.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        UserRefundActivity refund = Robolectric.buildActivity(UserRefundActivity.class, asked.intent).setup().visible().get();
        ListView reasons = (ListView) refund.findViewById(R.id.refund_reason_list);
        // Four reasons are expected; tapping position 1 picks the second one, which the server
        // later holds as the reason.
        assertEquals(4, reasons.getAdapter().getCount());
        shadowOf(reasons).performItemClick(1);
        click(refund, "申请");
        // The refund screen finishes after the request is accepted, so isFinishing is the sync
        // point before the toast check.
        TestServer.waitFor(refund::isFinishing);
        assertEquals("已申请退款", ShadowToast.getTextOfLatestToast());

        // Reads the order straight from the server, independent of the screens, to check the
        // stored status and reason.
        JsonObject order = api("GET", "/order/2", me.getToken()).getAsJsonObject("order");
        assertEquals("refunded", order.get("status").getAsString());
        assertEquals("课程内容与描述不符", order.get("reason").getAsString());

        // Robolectric does not pass results between built activities by itself, so the refund
        // screen's result code is delivered to the detail by hand; after that, the status must
        // read refunded and the refund button must be gone.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(refund).getResultCode(), null);
        TestServer.waitFor(() -> "已退款".equals(text(detail, R.id.user_bill_detail_status)));
        assertFalse(texts(detail.getWindow().getDecorView()).contains("申请退款"));
    }

    @Test
    public void aFreeBillOffersNoRefundAndAnothersBillIsNotShown() {
        // A second user, for whom bill 4 is free and bill 1 is someone else's.
        login("13800000002");
        UserBillDetailActivity free = Robolectric.buildActivity(UserBillDetailActivity.class,
                ActivityIntents.getUserBillDetailIntent(RuntimeEnvironment.getApplication(), 4)).setup().visible().get();
        TestServer.waitFor(() -> free.bill != null);
        // A zero price is still shown with the currency sign and two decimals.
        assertEquals("￥ 0.00", text(free, R.id.user_bill_detail_price));
        assertFalse(texts(free.getWindow().getDecorView()).contains("申请退款"));

        UserBillDetailActivity others = Robolectric.buildActivity(UserBillDetailActivity.class,
                ActivityIntents.getUserBillDetailIntent(RuntimeEnvironment.getApplication(), 1)).setup().visible().get();
        // Bill 1 is not this user's, so the server's not-found message appears as a toast and the
        // fields stay empty.
        TestServer.waitFor(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(others, R.id.user_bill_detail_orderno));
    }

    @Test
    public void moreBillsAreAddedBelowTheFirstPage() {
        Account me = login("13800000001");
        // ten more orders: the guitar evening bought, paid and refunded ten times
        for (int i = 0; i < 10; i++) {
            // Buys class 4 with pay channel 1; the returned id is needed for the payment and
            // refund paths.
            String id = api("POST", "/order", me.getToken(), "classesid=4&paychannel=1").get("id").getAsString();
            // The order has to be paid before the refund call on the next line.
            assertTrue(server.confirmPayment(id));
            api("POST", "/order/" + id + "/refund", me.getToken(), "reason=" + i);
        }
        UserBillsActivity bills = Robolectric.buildActivity(UserBillsActivity.class).setup().visible().get();
        ListView list = (ListView) bills.findViewById(R.id.user_bill_list);
        // The user holds 2 bills plus the 10 just made, 12 in all, and the first load is expected
        // to stop at a page of 10.
        TestServer.waitFor(() -> bills.adapter.getCount() == 10);
        assertTrue(texts(list).contains("已退款"));
        // Scrolls until the adapter grows past 10, that is, until the second page has been
        // requested and has arrived.
        scrollDown(list, () -> bills.adapter.getCount() > 10);
        // 12 = 10 from the first page + 2 from the second.
        TestServer.waitFor(() -> bills.adapter.getCount() == 12);
        // The second page holds fewer than 10, and the toast says there are no more.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // List position 12 is adapter item 11, the last of twelve, because one leading row
        // precedes the items.
        assertEquals("水彩风景写生", ((UserBill) list.getItemAtPosition(12)).getClasses().getTitle());
        // a tap on a row of the second page opens that bill
        shadowOf(list).performItemClick(12);
        // The started intent carries the bill's id under param_bill, so the tapped position maps
        // back to bills.get(11).
        assertEquals(bills.bills.get(11).getId(), shadowOf(bills).getNextStartedActivity().getLongExtra("param_bill", -1));
    }

    @Test
    public void aRefundNeedsAReasonAndARefusedOneKeepsTheScreen() {
        Account me = login("13800000001");
        // Builds the refund screen for order 1 with its own two reasons, without a bill screen in
        // front.
        Intent intent = ActivityIntents.getRefundIntent(RuntimeEnvironment.getApplication(), Arrays.asList("时间冲突", "其他原因"), 1, true);
        UserRefundActivity refund = Robolectric.buildActivity(UserRefundActivity.class, intent).setup().visible().get();
        ListView reasons = (ListView) refund.findViewById(R.id.refund_reason_list);
        // With neither a reason picked nor text typed, the request is refused locally with the
        // empty-input toast.
        click(refund, "申请");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.user_refund_input)).setText("太贵了");
        shadowOf(reasons).performItemClick(0);
        shadowOf(reasons).performItemClick(0); // a second tap takes the pick back
        click(refund, "申请");
        // Only the three characters typed are left once the pick is undone, so the length rule
        // rejects them, and the order on the server stays paid.
        assertEquals("退款理由最少10个字", ShadowToast.getTextOfLatestToast());
        assertEquals("paid", api("GET", "/order/1", me.getToken()).getAsJsonObject("order").get("status").getAsString());

        // Picking the second reason lets the request through; the server stores the typed text and
        // the picked reason joined by a comma.
        shadowOf(reasons).performItemClick(1);
        click(refund, "申请");
        TestServer.waitFor(refund::isFinishing);
        assertEquals("太贵了,其他原因", api("GET", "/order/1", me.getToken()).getAsJsonObject("order").get("reason").getAsString());

        // the order is refunded already: the server's refusal shows and the screen stays
        UserRefundActivity again = Robolectric.buildActivity(UserRefundActivity.class, intent).setup().visible().get();
        // Picking a reason passes the local checks, so the request reaches the server, whose
        // refusal is shown.
        shadowOf((ListView) again.findViewById(R.id.refund_reason_list)).performItemClick(0);
        click(again, "申请");
        TestServer.waitFor(() -> "该订单不能退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // without an order the screen closes at once
        assertTrue(Robolectric.buildActivity(UserRefundActivity.class).setup().get().isFinishing());
    }

    /** Drags the list up step by step, as a finger would, until the condition holds. */
    public static void scrollDown(ListView list, java.util.function.BooleanSupplier until) {
        // At most 200 steps of 40 pixels, so a condition that never holds ends the loop instead of
        // hanging; the caller's next check then decides.
        for (int i = 0; i < 200 && !until.getAsBoolean(); i++) {
            list.scrollListBy(40);
            // An always-true wait between steps, used the same way as in row() of the message
            // tests.
            TestServer.waitFor(() -> true);
        }
    }

    /** Clicks the visible view that shows the given text. */
    public static void click(Activity a, String text) {
        // Matches on whole text, taking the first hit in depth-first order; a label shown twice
        // clicks the earlier view.
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    private static View find(View view, String text) {
        // Invisible subtrees are skipped, so a hidden view with the text is never clicked.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Equality, not containment: "申请" does not match "申请退款".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Asks the server stand-in directly, as the given user; returns the envelope's result. */
    public static JsonObject api(String method, String path, String token, String... form) {
        try {
            // The host comes from the warmup.api.host system property, and every path sits under
            // /v3.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host") + "/v3" + path).openConnection();
            c.setRequestMethod(method);
            // The token goes in the XACCESSTOKEN header, so each call acts as that user.
            c.setRequestProperty("XACCESSTOKEN", token);
            // Only the first form argument is sent, as the request body; the GET and DELETE calls
            // pass none.
            if (form.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(form[0].getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection's getInputStream throws IOException on an HTTP error status, and
            // the catch below turns that into a test failure.
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
                // The envelope's own status must be 200, with the whole envelope as the failure
                // message.
                assertEquals(envelope.toString(), 200, envelope.get("status").getAsInt());
                // Callers get the result when it is a JSON object, and the whole envelope
                // otherwise.
                return envelope.get("result").isJsonObject() ? envelope.getAsJsonObject("result") : envelope;
            }
        } catch (IOException e) {
            // Network errors fail the test, so callers need not declare IOException.
            throw new AssertionError(e);
        }
    }
}
