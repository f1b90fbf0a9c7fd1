/*
 * Tests the card, identification and wallet screens reached from a user centre, reusing login,
 * next and texts from BillJobsTest. Each test waits until a centre row is enabled, clicks it,
 * follows the started intent with next and checks the rendered texts. The wallet test walks on
 * from a class's income to a transfer and then to one of its orders. The last test views other
 * users' centres: a teacher's identification seen by a student, and an ordinary user whose
 * certificate row opens an attestation page.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.login;
import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.next;
import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.chat.ChatActivity;
import com.sydenia.warmup.ui.activity.mine.UserCenterActivity;
import com.sydenia.warmup.ui.activity.user.bill.UserTransferDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A teacher's card, identification and wallet, from the teacher's user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {

    @Before
    public void startServer() {
        // Restarts the server before every test, so each one starts from the same data.
        TestServer.restart();
    }

    /**
     * Builds the centre for an account id, then waits until the card row is enabled before handing
     * it back, so callers can click rows at once.
     */
    static UserCenterActivity userCentre(long id) {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserInfoIntent(RuntimeEnvironment.getApplication(), id)).setup().visible().get();
        TestServer.waitFor(() -> centre.findViewById(R.id.setup_card_layout).isEnabled());
        return centre;
    }

    @Test
    public void teacherCardAndIdentification() {
        Account me = login("13900000003");
        UserCenterActivity centre = userCentre(me.getId());
        centre.findViewById(R.id.setup_card_layout).performClick();
        // next takes each started intent off the queue, so the certificate click below reads its
        // own intent.
        TeacherCardActivity card = next(centre, TeacherCardActivity.class);
        String shown = texts(card.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张伟") && shown.contains("取暖官方认证教师"));

        centre.findViewById(R.id.setup_certificate_layout).performClick();
        TeacherIdentificationActivity identification = next(centre, TeacherIdentificationActivity.class);
        // getRootView reaches the whole window from a single view; the wait ends once the class
        // type shows anywhere on it.
        TestServer.waitFor(() -> texts(identification.findViewById(R.id.classestype).getRootView()).contains("瑜伽"));
        shown = texts(identification.getWindow().getDecorView());
        assertTrue(shown, shown.contains("十年瑜伽习练者") && shown.contains("已通过") && shown.contains("已验证") && shown.contains("已绑定"));
        // When teachers view their own identification the chat button is gone; the last test shows
        // it to another viewer.
        assertEquals(View.GONE, identification.findViewById(R.id.chat).getVisibility());
    }

    @Test
    public void walletToAClassesBillsToATransferAndItsDetail() {
        Account me = login("13900000003");
        UserCenterActivity centre = userCentre(me.getId());
        centre.findViewById(R.id.setup_wallet_layout).performClick();
        TeacherWalletActivity wallet = next(centre, TeacherWalletActivity.class);
        ListView list = (ListView) wallet.findViewById(R.id.wallet_listview);
        // The wanted class has no fixed place in the list, so the test waits for items and then
        // searches.
        TestServer.waitFor(() -> wallet.adapter.getCount() > 1);
        // Searches the wallet's bills by class name; row starts at 1 because list position p holds
        // item p - 1.
        int row = 1;
        while (!wallet.bills.get(row - 1).getName().equals("晨间瑜伽入门")) row++;
        shadowOf(list).performItemClick(row);
        TeacherWalletBillsActivity bills = next(wallet, TeacherWalletBillsActivity.class);
        ListView billList = (ListView) bills.findViewById(R.id.wallet_listview);
        // One income bill is expected for this class, shown with a plus sign.
        TestServer.waitFor(() -> bills.adapter.getCount() == 1);
        assertTrue(texts(billList).contains("+ 199.00"));

        // Position 1 opens the first bill, past the leading row.
        shadowOf(billList).performItemClick(1);
        TeacherTransferBillActivity transfer = next(bills, TeacherTransferBillActivity.class);
        TestServer.waitFor(() -> transfer.bill != null);
        String shown = texts(transfer.getWindow().getDecorView());
        // The transfer screen shows the class, the income kind, the amount, the number of orders
        // and the buyer.
        assertTrue(shown, shown.contains("晨间瑜伽入门") && shown.contains("课程收入") && shown.contains("￥ 199.00") && shown.contains("共 1笔") && shown.contains("李明"));

        // Position 0 here, unlike the other lists, opens the first order.
        shadowOf((ListView) transfer.findViewById(R.id.transfer_list)).performItemClick(0);
        UserTransferDetailActivity detail = next(transfer, UserTransferDetailActivity.class);
        // Waits until the buyer's name has been filled in.
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.user_transfer_name)).length() > 0);
        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单详情") && shown.contains("李明") && shown.contains("￥ 199.00") && shown.contains("支付宝") && shown.contains("已支付"));
    }

    @Test
    public void identificationAsSeenByAnotherUserAndANonTeachersCertificate() {
        // A student views the centre of account 4, which holds a teacher's identification.
        login("13800000001");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), 4, false)).setup().visible().get();
        TestServer.waitFor(() -> centre.findViewById(R.id.setup_certificate_layout).isEnabled());
        // The wallet row is hidden when another user views the centre.
        assertEquals(View.GONE, centre.findViewById(R.id.setup_wallet_layout).getVisibility());
        centre.findViewById(R.id.setup_certificate_layout).performClick();
        TeacherIdentificationActivity identification = next(centre, TeacherIdentificationActivity.class);
        TextView pay = (TextView) identification.findViewById(R.id.paychannel);
        TestServer.waitFor(() -> pay.length() > 0);
        // An unbound pay channel reads as such in one color resource, while the name channel uses
        // another.
        assertEquals("未绑定", pay.getText().toString());
        assertEquals(identification.getResources().getColor(R.color.text_dbdbdb), pay.getCurrentTextColor());
        assertEquals(identification.getResources().getColor(R.color.text_a2e021), ((TextView) identification.findViewById(R.id.namechannel)).getCurrentTextColor());
        // Shown to another viewer, the chat button opens a chat.
        identification.findViewById(R.id.chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(identification).getNextStartedActivity().getComponent().getClassName());

        // an ordinary user has no identification: the certificate row opens the attestation page
        UserCenterActivity user = Robolectric.buildActivity(UserCenterActivity.class,
                ActivityIntents.getUserCenterIntent(RuntimeEnvironment.getApplication(), 2, false)).setup().visible().get();
        TestServer.waitFor(() -> user.findViewById(R.id.setup_certificate_layout).isEnabled());
        // Account 2 has no identification, so the certificate row starts an activity whose extras
        // mention attestation.
        user.findViewById(R.id.setup_certificate_layout).performClick();
        Intent web = shadowOf(user).getNextStartedActivity();
        // The extras' string form is both the checked text and the failure message.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("attestation"));
    }
}
