/*
 * Tests the message centre and the system notice screens under Robolectric, reusing login, texts
 * and api from BillJobsTest. The first test has a student follow, book, cancel, book again and
 * assess through the api helper, then opens the teacher's centre, clicks every row and keeps the
 * first intent seen for each notification type. The second goes from the centre's system row to
 * the notice list and then to a notice's detail, hands each result back by hand, and checks that
 * the unread badge and the returned count are reset.
 */
package com.sydenia.warmup.ui.activity.user.msg;

import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.api;
import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.login;
import static com.sydenia.warmup.ui.activity.user.bill.BillJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.classes.book.ClassesBookActivity;
import com.sydenia.warmup.ui.activity.classes.comment.CommentActivity;
import com.sydenia.warmup.ui.activity.user.OtherUserInfoActivity;
import com.sydenia.warmup.ui.activity.user.UserFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The message centre: the newest system notice over the user's notifications, each opening its
 * screen; the system notices' list and detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void startServer() {
        // Restarts the server before every test, because the first test changes follows, bookings
        // and assessments.
        TestServer.restart();
    }

    /**
     * Puts the unread system count into the intent as an extra; the second test passes 2 and then
     * reads it as the badge. Returns only once the adapter holds the expected number of items.
     */
    static UserMessageNotifictionActivity messageCentre(Account me, int unreadSystem, int rows) {
        Intent intent = ActivityIntents.getMessageNotificationIntent(RuntimeEnvironment.getApplication(), me.getId());
        intent.putExtra("param_unread_system_count", unreadSystem);
        UserMessageNotifictionActivity centre = Robolectric.buildActivity(UserMessageNotifictionActivity.class, intent).setup().visible().get();
        // rows counts adapter items, including the system notice as item 0; in the ListView each
        // item sits one position down, so item i is at position i + 1.
        TestServer.waitFor(() -> centre.adapter.getCount() == rows);
        return centre;
    }

    /** The row at a list position, scrolled into sight. */
    static View row(ListView list, int position) {
        // setSelection brings the position into the laid-out range.
        list.setSelection(position);
        TestServer.waitFor(() -> true);
        // getChildAt takes an index among the laid-out children only, hence the subtraction:
        // position 9 with first visible 3 gives child 6.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void theNewestNoticeThenTheUsersNotificationsEachOpeningItsScreen() {
        Account student = login("13800000001");
        // Removes any follow of user 3 first, so the follow below is made anew; api still asserts
        // status 200 on the delete.
        api("DELETE", "/users/follows?userid=3", student.getToken());
        api("POST", "/users/follows", student.getToken(), "userid=3");
        api("POST", "/classes/book", student.getToken(), "classestimeid=3");
        api("POST", "/classes/cancelbook", student.getToken(), "classestimeid=3");
        api("POST", "/classes/book", student.getToken(), "classestimeid=4");
        api("POST", "/teachers/assess", student.getToken(), "classesid=1&userid=3&score1=5&score2=4&score3=5&content=good");
        // Logging in as the teacher replaces the saved account, while the student's token stays in
        // student.
        Account teacher = login("13900000003");
        UserMessageNotifictionActivity centre = messageCentre(teacher, -1, 8);
        ListView list = (ListView) centre.findViewById(R.id.chat_listview);
        // Position 1 is item 0, the system row, which shows the newest notice's title and text.
        String head = texts(row(list, 1));
        assertTrue(head, head.contains("取暖通告") && head.contains("城市街拍摄影免费公开课开始报名了。"));

        Map<Integer, Intent> opened = new HashMap<>();
        for (int i = 0; i < centre.adapter.getCount(); i++) {
            // Clicks the content area of every item, item i at position i + 1.
            row(list, i + 1).findViewById(R.id.notices_content).performClick();
            // putIfAbsent keeps the first intent per type, so when several rows share a type the
            // earliest wins; each click's intent is taken off the queue in turn.
            opened.putIfAbsent(((Notification) centre.adapter.getItem(i)).getContent().getData().getType(), shadowOf(centre).getNextStartedActivity());
        }
        assertEquals(SystemNotificationListActivity.class.getName(), opened.get(9001).getComponent().getClassName());
        assertEquals(ClassesActivity.class.getName(), opened.get(1002).getComponent().getClassName());
        // For type 1004 only the carried class id is checked, not the target screen.
        assertEquals(1, opened.get(1004).getLongExtra("param_classes_id", 0));
        Intent book = opened.get(1003);
        assertEquals(ClassesBookActivity.class.getName(), book.getComponent().getClassName());
        // Time id 4 is the booking the student kept.
        assertEquals(4, book.getLongExtra("param_time_id", 0));
        assertEquals(1, book.getLongExtra("param_classes_id", 0));
        assertEquals(CommentActivity.class.getName(), opened.get(1011).getComponent().getClassName());
        assertEquals(UserFriendActivity.class.getName(), opened.get(1012).getComponent().getClassName());
        // 3 is the userid the student followed.
        assertEquals(3, opened.get(1012).getLongExtra("param_accountid", 0));

        // the sender's name and avatar open the sender's profile
        TextView name = (TextView) row(list, 2).findViewById(R.id.chat_conversations_list_item_user_name);
        ((Spanned) name.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(name);
        // The name's clickable span is triggered directly and must open the sender's profile.
        assertEquals(OtherUserInfoActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        row(list, 2).findViewById(R.id.chat_conversations_list_item_user_icon).performClick();
        // The avatar opens the sender too, here the student behind the row at position 2.
        assertEquals(student.getId(), shadowOf(centre).getNextStartedActivity().getLongExtra("param_accountid", 0));
    }

    @Test
    public void systemNoticesListAndDetailThenTheUnreadCountsReset() {
        Account me = login("13800000001");
        // One item is expected, the system row, and its badge comes from the intent extra.
        UserMessageNotifictionActivity centre = messageCentre(me, 2, 1);
        ListView list = (ListView) centre.findViewById(R.id.chat_listview);
        // texts ends with a newline, hence trim.
        assertEquals("2", texts(row(list, 1).findViewById(R.id.chat_conversations_list_item_user_unread_count)).trim());
        // The server's own unread counts are both zero, so the badge of 2 can only come from the
        // extra.
        JsonObject unread = api("GET", "/msgs/users/notread", me.getToken());
        assertEquals(0, unread.getAsJsonObject("system_msg").get("count").getAsInt());
        assertEquals(0, unread.getAsJsonObject("user_msg").get("count").getAsInt());

        row(list, 1).findViewById(R.id.notices_content).performClick();
        // The list is started for a result, which the test hands back below.
        ShadowActivity.IntentForResult asked = shadowOf(centre).getNextStartedActivityForResult();
        SystemNotificationListActivity notices = Robolectric.buildActivity(SystemNotificationListActivity.class, asked.intent).setup().visible().get();
        ListView noticeList = (ListView) notices.findViewById(R.id.system_list);
        // The notice list loads asynchronously; two notices are expected.
        TestServer.waitFor(() -> notices.adapter.getCount() == 2);
        String shown = texts(noticeList);
        assertTrue(shown, shown.contains("新课上线") && shown.contains("欢迎来到取暖"));
        // Position 2 is expected to open the welcome notice checked below.
        shadowOf(noticeList).performItemClick(2);
        Intent open = shadowOf(notices).getNextStartedActivity();
        SystemNotificationActivity detail = Robolectric.buildActivity(SystemNotificationActivity.class, open).setup().visible().get();
        // Waits on the content, which the detail loads after it opens, then checks the title.
        TestServer.waitFor(() -> texts(detail.findViewById(R.id.system_content)).contains("在这里找到身边的好课程和好老师。"));
        assertTrue(texts(detail.findViewById(R.id.system_title)).contains("欢迎来到取暖"));

        // Going back leaves the list with a result, which receiveResult copies to the centre;
        // after that the badge must be gone.
        notices.onBackPressed();
        shadowOf(centre).receiveResult(asked.intent, shadowOf(notices).getResultCode(), shadowOf(notices).getResultIntent());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.chat_conversations_list_item_user_unread_count).getVisibility());
        centre.onBackPressed();
        // Leaving the centre returns the unread count, now 0, under the key it came in with; the
        // default -1 keeps a missing extra from passing as 0.
        assertEquals(0, shadowOf(centre).getResultIntent().getIntExtra("param_unread_system_count", -1));
    }
}
