/*
 * Shares class 1 from its share sheet to the sender's in-app friends and checks what each chat
 * conversation then holds. Each test logs in through UserApi, and runChatService then feeds the
 * ChatService starts the app queued to a single service instance, so chat logins and logouts
 * happen as they would on a device. The share screen is opened from a ClassesActivity by tapping
 * the sheet's first platform and building the recorded Intent. Extra followers are made by
 * registering new users over the server's form API. A second user's view is checked by clearing
 * the account, running the service again and logging in as that user.
 */
package com.sydenia.warmup.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.service.ChatService;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import apiserver.ApiServer;

/** Sharing a class from its share sheet to in-app friends (the teacher 13900000003's followers). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private ApiServer server;
    /**
     * Created on first use and kept, so later starts in the same test reach the same service
     * instance.
     */
    private ServiceController<ChatService> chatService;
    /**
     * Raised before each start, so every command gets a new start id.
     */
    private int startId;

    @Before
    public void setUp() {
        server = TestServer.restart();
    }

    /** From the class's share sheet to the friends list; each selected friend gets one class card. */
    @Test
    public void shareClassToTwoFriends() {
        login("13900000003");
        ShareContactsSelectActivity share = openShareScreen();
        ListView list = (ListView) share.findViewById(R.id.classes_invite_list);
        // The teacher starts with two followers, so the list holds two friends.
        TestServer.waitFor(() -> share.contactsAdapter.getCount() == 2);
        // Share stays disabled until at least one friend is selected.
        assertFalse(share.shareButton.isEnabled());
        select(list, 1);
        select(list, 2);
        assertTrue(share.shareButton.isEnabled());
        share.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());

        // Each friend's conversation must hold exactly one message addressed to them, and the two
        // message ids must differ, so each friend got a card of their own.
        Set<String> ids = new HashSet<>();
        for (String friend : new String[]{"1", "2"}) {
            EMConversation sent = EMChatManager.getInstance().getConversation(friend);
            assertEquals(1, sent.getMsgCount());
            assertEquals(friend, sent.getLastMessage().getTo());
            ids.add(sent.getLastMessage().getMsgId());
        }
        assertEquals(2, ids.size());

        // Clearing the account and running the service logs the sender out of chat before the
        // friend logs in.
        AppManager.getInstance().clear();
        runChatService();
        login("13800000001");
        EMConversation received = EMChatManager.getInstance().getConversation("3");
        assertEquals(1, received.getMsgCount());
        EMMessage card = received.getLastMessage();
        // The card carries the class as JSON in its event attribute; id 1 is the class openClass
        // opened.
        JsonObject event = JsonParser.parseString(card.getStringAttribute("event", "")).getAsJsonObject();
        assertEquals(1, event.get("id").getAsLong());
        assertEquals("晨间瑜伽入门", event.get("title").getAsString());
    }

    /** More friends than a page: the second page follows the first, without repeats. */
    @Test
    public void friendsArePaged() throws Exception {
        // %04d pads the index to four digits, so i = 7 gives 13700000007 and each of the 16
        // numbers has eleven digits. With the two existing followers that makes 18 friends.
        for (int i = 0; i < 16; i++) {
            followTeacher3("1370000" + String.format("%04d", i));
        }
        login("13900000003");
        ShareContactsSelectActivity share = openShareScreen();
        ListView list = (ListView) share.findViewById(R.id.classes_invite_list);
        TestServer.waitFor(() -> share.contactsAdapter.getCount() > 0);
        // The first page holds 15 friends, so the 16th onward must come from a second page.
        assertEquals(15, share.contactsAdapter.getCount());
        // Scrolls until the count leaves 15, at most 100 steps.
        for (int i = 0; i < 100 && share.contactsAdapter.getCount() == 15; i++) {
            list.scrollListBy(40);
            TestServer.waitFor(() -> true);
        }
        TestServer.waitFor(() -> share.contactsAdapter.getCount() > 15);
        assertEquals(18, share.contactsAdapter.getCount());
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            ids.add(share.contactsAdapter.getItemId(i));
        }
        // Eighteen distinct ids across 18 rows shows the second page repeats no friend of the
        // first.
        assertEquals(18, ids.size());
    }

    /** A lost connection ends the next page's loading with a retry, and the first page's refresh with its failure. */
    @Test
    public void aLostConnectionEndsTheLoadingOfEitherPage() throws Exception {
        for (int i = 0; i < 16; i++) {
            followTeacher3("1370000" + String.format("%04d", i));
        }
        login("13900000003");
        ClassesActivity classes = openClass();
        ShareContactsSelectActivity share = openShareScreen(classes);
        ListView list = (ListView) share.findViewById(R.id.classes_invite_list);
        TestServer.waitFor(() -> share.contactsAdapter.getCount() == 15);
        // The first page is already loaded, so only the next page's request meets the stopped
        // server.
        server.stop();
        // The footer is the parent of the retry view and is only shown once the list is scrolled
        // near its end.
        View footer = (View) list.findViewById(R.id.footer_retry).getParent();
        for (int i = 0; i < 100 && !footer.isShown(); i++) {
            list.scrollListBy(40);
            TestServer.waitFor(() -> true);
        }
        TestServer.waitFor(() -> list.findViewById(R.id.footer_retry).isShown());
        assertFalse(list.findViewById(R.id.footer_loading).isShown());

        // A second share screen from the same class starts its first page with the server down;
        // its pull header must show the failure text.
        TextView tips = (TextView) openShareScreen(classes).findViewById(R.id.head_tipsTextView);
        TestServer.waitFor(() -> tips.getText().toString().equals("获取数据失败,请检查网络"));
    }

    /**
     * Logged out, the in-app platform opens the login screen. A friend who blocked the sender makes
     * the send fail and the screen stay; a second share to the others then finishes.
     */
    @Test
    public void loggedOutOpensLoginAndAFailedShareCanBeRetried() throws Exception {
        // With no account saved, the in-app platform starts the login screen for a result instead
        // of the friend list.
        ClassesActivity classes = openClass();
        shareToInApp(classes);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(classes).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login("13800000002");
        // User 2 blocks user 3, the sender, so the later message to 2 fails.
        EMContactManager.getInstance().addUserToBlackList("3", false);
        AppManager.getInstance().clear();
        runChatService();
        login("13900000003");
        ShareContactsSelectActivity share = openShareScreen();
        ListView list = (ListView) share.findViewById(R.id.classes_invite_list);
        TestServer.waitFor(() -> share.contactsAdapter.getCount() == 2);
        select(list, 1);
        select(list, 2);
        share.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed send leaves the screen open with its loading dialog closed, so the share can
        // be tried again.
        assertEquals("Error:blocked by 2", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        assertFalse(share.loadingDialog.isShowing());

        // Tapping friend 2's row again removes it from the selection, leaving only friend 1.
        select(list, 2);
        share.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // Friend 1 ends with two messages, one from each share attempt.
        assertEquals(2, EMChatManager.getInstance().getConversation("1").getMsgCount());
    }

    private ShareContactsSelectActivity openShareScreen() {
        return openShareScreen(openClass());
    }

    /**
     * The in-app choice starts ShareContactsSelectActivity; it is built from the recorded Intent,
     * since Robolectric only records the start.
     */
    private static ShareContactsSelectActivity openShareScreen(ClassesActivity classes) {
        shareToInApp(classes);
        Intent intent = shadowOf(classes).getNextStartedActivity();
        return Robolectric.buildActivity(ShareContactsSelectActivity.class, intent).setup().visible().get();
    }

    private static ClassesActivity openClass() {
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class,
                ActivityIntents.getClassesIntent(RuntimeEnvironment.getApplication(), 1)).setup().visible().get();
        // The share button turns enabled once the class has loaded, so sharing before then is
        // avoided.
        TestServer.waitFor(() -> shareButton(classes).isEnabled());
        return classes;
    }

    /** The top bar's share button, then the sheet's first platform: in-app friends. */
    private static void shareToInApp(ClassesActivity classes) {
        shareButton(classes).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView platforms = (GridView) sheet.findViewById(R.id.share_icons_layout_top);
        // Position 0 of the sheet's top grid is the in-app friends platform.
        shadowOf(platforms).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shareButton(ClassesActivity classes) {
        // The share button is the second child of the first child of the top bar's right area.
        ViewGroup right = (ViewGroup) classes.getTopBar().getActionBarView().findViewById(R.id.topbar_right);
        return ((ViewGroup) right.getChildAt(0)).getChildAt(1);
    }

    private static void select(ListView list, long accountId) {
        // Matches on the adapter's item id, which is the friend's account id, not the row
        // position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == accountId) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // Fails the test when no loaded row has that account id.
        throw new AssertionError("no row for " + accountId);
    }

    /** Runs the ChatService commands the app started, as the system would. */
    private void runChatService() {
        Application app = RuntimeEnvironment.getApplication();
        if (chatService == null) {
            chatService = Robolectric.buildService(ChatService.class).create();
        }
        Intent intent;
        // Drains every started service; only starts aimed at ChatService are run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ChatService.class.getName())) {
                chatService.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Logs in as LoginCallback does, and into chat as ChatService does. */
    private void login(String mobile) {
        // The callback saves the account as the app's own login would before the chat step runs.
        Account[] out = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            out[0] = r.getData();
            AppManager.getInstance().saveAccount(r.getData());
        });
        TestServer.waitFor(() -> out[0] != null);
        // The login queues a ChatService start; running it performs the chat login.
        runChatService();
        String id = String.valueOf(out[0].getId());
        // Chat's current user must equal the account id before the test continues.
        TestServer.waitFor(() -> id.equals(EMChatManager.getInstance().getCurrentUser()));
    }

    /** A new user registers (with the SMS code the server sent) and follows the teacher 3. */
    private void followTeacher3(String mobile) throws Exception {
        // Registration takes three steps, each returning a token for the next: ask for an SMS
        // code, validate it with the code the server reports for that number, then register with a
        // password. The last token is the session used to follow user 3.
        String token = api("/users/registerCodeSms", null, "mobile=" + mobile).get("token").getAsString();
        token = api("/users/registerCodeValidate", null, "mobile=" + mobile + "&token=" + token
                + "&code=" + server.smsCode(mobile)).get("token").getAsString();
        String session = api("/users/register", null, "mobile=" + mobile + "&token=" + token
                + "&password=123456").get("token").getAsString();
        api("/users/follows", session, "userid=3");
    }

    /**
     * Posts a form to the server, fails the test unless the status is 200, and returns the result
     * object, or an empty one when the result is not an object.
     */
    private static JsonObject api(String path, String session, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("warmup.api.host")
                + "/v3" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (session != null) {
            c.setRequestProperty("XACCESSTOKEN", session);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The whole envelope is the failure message, so a failed step shows the server's
            // reply.
            assertEquals(envelope.toString(), 200, envelope.get("status").getAsInt());
            return envelope.get("result").isJsonObject() ? envelope.getAsJsonObject("result") : new JsonObject();
        }
    }
}
