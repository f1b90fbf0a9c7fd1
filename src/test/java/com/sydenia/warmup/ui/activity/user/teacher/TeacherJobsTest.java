package com.sydenia.warmup.ui.activity.user.teacher;

import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.login;
import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.next;
import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.model.pojo.user.Account;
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
        TestServer.restart();
    }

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
        TeacherCardActivity card = next(centre, TeacherCardActivity.class);
        String shown = texts(card.getWindow().getDecorView());
        System.out.println("CARD " + shown);
        assertTrue(shown, shown.contains("张伟"));

        centre.findViewById(R.id.setup_certificate_layout).performClick();
        TeacherIdentificationActivity identification = next(centre, TeacherIdentificationActivity.class);
        TestServer.waitFor(() -> texts(identification.findViewById(R.id.classestype).getRootView()).contains("瑜伽"));
        shown = texts(identification.getWindow().getDecorView());
        System.out.println(shown);
    }

    @Test
    public void walletToAClassesBillsToATransferAndItsDetail() {
        Account me = login("13900000003");
        UserCenterActivity centre = userCentre(me.getId());
        centre.findViewById(R.id.setup_wallet_layout).performClick();
        TeacherWalletActivity wallet = next(centre, TeacherWalletActivity.class);
        ListView list = (ListView) wallet.findViewById(R.id.wallet_listview);
        TestServer.waitFor(() -> wallet.adapter.getCount() > 1);
        System.out.println(texts(list));
        int row = 1;
        while (!wallet.bills.get(row - 1).getName().equals("晨间瑜伽入门")) row++;
        shadowOf(list).performItemClick(row);
        TeacherWalletBillsActivity bills = next(wallet, TeacherWalletBillsActivity.class);
        ListView billList = (ListView) bills.findViewById(R.id.wallet_listview);
        TestServer.waitFor(() -> bills.adapter.getCount() == 1);
        System.out.println(texts(billList));

        shadowOf(billList).performItemClick(1);
        TeacherTransferBillActivity transfer = next(bills, TeacherTransferBillActivity.class);
        TestServer.waitFor(() -> transfer.bill != null);
        System.out.println(texts(transfer.getWindow().getDecorView()));

        shadowOf((ListView) transfer.findViewById(R.id.transfer_list)).performItemClick(0);
        UserTransferDetailActivity detail = next(transfer, UserTransferDetailActivity.class);
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.user_transfer_name)).length() > 0);
        System.out.println(texts(detail.getWindow().getDecorView()));
    }
}
