/*
 * Walks the class purchase flow end to end against an ApiServer restarted before each test: each
 * test logs in, opens a class, and buy goes through the bottom bar, the order form and its
 * agreement check to the result screen. Outcomes are checked on screen and also in the server's
 * orders table and the class detail status. PayTask's static paid flag decides what the payment
 * SDK answers; a test may set it, and it is reset after every test. A paid class changes status
 * only once the server confirms the payment by its order number.
 */
package com.sydenia.warmup.ui.activity.pay;

import static com.sydenia.warmup.ui.activity.classes.ClassesTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.ui.activity.chat.ChatActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesJobsTest;
import com.sydenia.warmup.ui.activity.user.bill.UserBillDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;

/** Buying a class: free ones through the order callback, paid ones through the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassesPayJobsTest {

    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.restart();
    }

    @After
    public void unpaid() {
        // The flag is static, so leaving it true would make every later test see a successful
        // payment.
        PayTask.setPaidForTest(false);
    }

    /**
     * Every order row on the server for one buyer and one class, read fresh from the table on each
     * call; the list is empty if no order was placed.
     */
    private List<JsonObject> orders(long userId, long classesId) {
        return table(server, "orders").stream()
                .filter(o -> o.get("userid").getAsLong() == userId && o.get("classesid").getAsLong() == classesId).collect(Collectors.toList());
    }

    /** From the class screen's bottom bar to the order form, then the buy button (first without agreeing). */
    private ClassesPayResultActivity buy(ClassesActivity a) {
        assertEquals("我要参加", text(a, R.id.classes_bottom_button_txt_left));
        a.findViewById(R.id.classes_bottom_button_layout).performClick();
        ClassesPayActivity pay = next(a, ClassesPayActivity.class);
        // The agreement box starts agreed, so this click clears it and the buy that follows must
        // be refused with the please-confirm-agreement toast without creating an order; the table
        // still holds its four rows.
        pay.findViewById(R.id.classes_pay_repeat_agree).performClick();
        pay.findViewById(R.id.classes_pay_repeat_buy).performClick();
        assertEquals("请确认用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(table(server, "orders").size() == 4);
        // Agreeing again lets the second buy reach the server; the result screen starts only after
        // the server answers, hence the wait before next reads the started intent.
        pay.findViewById(R.id.classes_pay_repeat_agree).performClick();
        pay.findViewById(R.id.classes_pay_repeat_buy).performClick();
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return next(pay, ClassesPayResultActivity.class);
    }

    @Test
    public void buyAFreeClass() {
        login("13800000001");
        ClassesActivity a = ClassesJobsTest.open(8);
        ClassesPayResultActivity result = buy(a);
        assertEquals("购买成功", text(result, R.id.classes_pay_result_txt));
        JsonObject order = orders(1, 8).get(0);
        assertEquals("paid", order.get("status").getAsString());

        result.findViewById(R.id.classes_pay_result_btn_2).performClick();
        Intent bill = shadowOf(result).getNextStartedActivity();
        assertEquals(UserBillDetailActivity.class.getName(), bill.getComponent().getClassName());
        // The bill screen gets the new order's id under param_bill; 0 is only the default for a
        // missing extra.
        assertEquals(order.get("id").getAsLong(), bill.getLongExtra("param_bill", 0));
        // "Contact the teacher" chats with the class's teacher, not with the buyer.
        result.findViewById(R.id.classes_pay_result_btn_1).performClick();
        Intent chat = shadowOf(result).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(4, chat.getLongExtra("param_accountid", 0));
        // After the purchase the class detail reports drive, while an unpaid order leaves it at
        // buy.
        assertEquals("drive", detail(8).getStatus());
    }

    @Test
    public void theQuantityButtonsSetThePriceAndUnderOneIsRefused() {
        login("13800000001");
        ClassesActivity a = ClassesJobsTest.open(4);
        a.findViewById(R.id.classes_bottom_button_layout).performClick();
        ClassesPayActivity pay = next(a, ClassesPayActivity.class);
        pay.findViewById(R.id.classes_pay_repeat_number_right).performClick();
        assertEquals("2", text(pay, R.id.classes_pay_repeat_number));
        // Quantity 1 becomes 2 and the price doubles: ¥118.0 for two, so one unit of class 4 costs
        // ¥59.0.
        assertEquals("¥118.0", text(pay, R.id.classes_pay_repeat_price));
        pay.findViewById(R.id.classes_pay_repeat_number_left).performClick();
        pay.findViewById(R.id.classes_pay_repeat_number_left).performClick();
        // Two presses on minus take the quantity from 2 to 0; buying is then refused with the
        // quantity-below-one toast, and the table keeps its four orders.
        pay.findViewById(R.id.classes_pay_repeat_buy).performClick();
        assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals(4, table(server, "orders").size());
    }

    @Test
    public void aPaidClassThatAlipayDoesNotPayStaysUnpaid() {
        login("13800000001");
        ClassesPayResultActivity result = buy(ClassesJobsTest.open(4));
        assertEquals("购买失败", text(result, R.id.classes_pay_result_txt));
        // With the flag off, the SDK reports no payment: the result reads purchase failed, the
        // order exists but stays unpaid, and the class still offers buy.
        assertEquals("unpaid", orders(1, 4).get(0).get("status").getAsString());
        assertEquals("buy", detail(4).getStatus());
    }

    @Test
    public void aPaidOrderCountsOnceTheServerHasThePayment() {
        login("13800000001");
        PayTask.setPaidForTest(true);
        ClassesPayResultActivity result = buy(ClassesJobsTest.open(4));
        assertEquals("购买成功", text(result, R.id.classes_pay_result_txt));
        // Alipay's answer to the app is not the payment: the server waits for Alipay's own notice.
        JsonObject order = orders(1, 4).get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("buy", detail(4).getStatus());
        // confirmPayment plays the payment notice to the server for this order number and returns
        // true when it matched; only then does the status become drive.
        assertTrue(server.confirmPayment(order.get("order_no").getAsString()));
        assertEquals("drive", detail(4).getStatus());
    }
}
