/*
 * Drives the app's chat screens end to end under Robolectric against the local test server and the
 * Easemob chat manager. Each test logs a user in through UserApi, delivers the ChatService
 * commands that follow so the chat login completes, and then works the activities with clicks,
 * touches and messages pushed into EMChatManager. The peer's side is played by logging out and
 * logging in as the other account, because EMChatManager is one shared instance in the process.
 * Within a test the ChatService controller and its start id carry over between these logins.
 * logOut must run between users and after each test, so that the next login starts with no current
 * chat user.
 */
package com.sydenia.warmup.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.share.ShareClasses;
import com.sydenia.warmup.service.ChatService;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.MainActivity;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;
import com.sydenia.warmup.ui.activity.login.LoginActivity;
import com.sydenia.warmup.ui.activity.mine.AppSetupActivity;
import com.sydenia.warmup.ui.activity.mine.PasswordActivity;
import com.sydenia.warmup.ui.activity.user.OtherUserInfoActivity;
import com.sydenia.warmup.ui.activity.user.UserInfoActivity;
import com.sydenia.warmup.ui.activity.user.msg.UserMessageNotifictionActivity;
import com.sydenia.warmup.ui.widget.SettingsToggle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * Chat: the chat login, one-to-one chat, conversations, blacklist, images, location and new-message
 * notices, on the server stand-in and the Easemob stand-in. The peer's side is either the peer
 * logging in to the app in turn, or a message arriving through the stand-in's receiveMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Built on first use and reused for every later command in the same test; JUnit makes a new
     * test instance per test, so each test starts with none.
     */
    private ServiceController<ChatService> chatService;
    /**
     * Pre-incremented before use, so the first delivered command gets id 1 and each later one a
     * higher id, as startService would hand out.
     */
    private int startId;

    @Before
    public void setUp() {
        // A new server for each test, on the same port; the accounts the tests log in to (ids 1
        // and 2, password 123456) are expected to exist on it.
        TestServer.restart();
    }

    @After
    public void logOut() {
        // Also called in the middle of tests to switch users; when the chat user is already null,
        // the wait ends at once.
        AppManager.getInstance().clear();
        // Delivers whatever ChatService starts the cleared account caused; the wait below holds
        // until those commands have logged the chat user out.
        runChatService();
        TestServer.waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null);
    }

    /** Runs the ChatService commands the app started, in order, as the system would. */
    private void runChatService() {
        if (chatService == null) {
            // Created only once; later calls just feed it start commands.
            chatService = Robolectric.buildService(ChatService.class).create();
        }
        Intent intent;
        // getNextStartedService removes each intent as it returns it, so the loop drains every
        // pending start in order and ends on null; starts of other services are removed and
        // dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ChatService.class.getName())) {
                // Each command gets a new start id, so stopSelf with an earlier id cannot end the
                // service while later commands are pending.
                chatService.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Logs in as LoginCallback does, then waits for the chat login the app starts. */
    private Account login(String mobile, String password) {
        // A one-element array lets the lambda hand the account back out of the callback.
        final Account[] out = new Account[1];
        // The callback runs on the main looper once the answer arrives; it stores the account just
        // as the app's login path does, which is what leads to the ChatService start.
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, password, r -> {
            out[0] = r.getData();
            AppManager.getInstance().saveAccount(r.getData());
        });
        // waitFor idles the main looper, so without it the callback would never run.
        TestServer.waitFor(() -> out[0] != null);
        // The ChatService starts are delivered only after the account is saved, since that is when
        // they are queued.
        runChatService();
        // Chat user names are account ids in decimal: account 1 logs in to chat as "1".
        String id = String.valueOf(out[0].getId());
        TestServer.waitFor(() -> id.equals(EMChatManager.getInstance().getCurrentUser()));
        return out[0];
    }

    private Account login(String mobile) {
        // The default password of the seeded accounts these tests use.
        return login(mobile, "123456");
    }

    private static ChatActivity openChat(long peerId) {
        // The chat intent carries the peer's account id; setup runs create, start and resume, and
        // visible attaches the window so list rows are laid out and can be read with getChildAt.
        return Robolectric.buildActivity(ChatActivity.class, ActivityIntents.getChatIntent(
                RuntimeEnvironment.getApplication(), null, peerId)).setup().visible().get();
    }

    private static void idle() {
        // Runs everything posted to the main thread without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(BaseActivity activity) {
        // The title is the first child of the top bar's centre group.
        ViewGroup center = (ViewGroup) activity.getTopBar().getActionBarView().findViewById(R.id.topbar_center);
        return ((TextView) center.getChildAt(0)).getText().toString();
    }

    private static String text(View row, int id) {
        // Fails with a cast or null error if the row has no such view, which shows up as a test
        // error rather than a wrong value.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row shown for an adapter position (list headers come first). */
    private static View row(ListView list, int position) {
        // getChildAt counts only views on screen, so the adapter position is shifted past the
        // headers and back by the first visible position; with one header and nothing scrolled,
        // position 0 is child 1. Returns null for rows off screen.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static ListView chatList(ChatActivity chat) {
        // The message list of one open chat; its adapter has no headers, so adapter position 0 is
        // the oldest loaded message.
        return (ListView) chat.findViewById(R.id.chat_list);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText(text);
        // Sending through the button goes the same way a user's tap does, including clearing the
        // input field.
        chat.findViewById(R.id.chat_btn_send).performClick();
        // Idling lets the list refresh that the send posts run before the caller reads rows.
        idle();
    }

    /** A message from a peer, as the chat server hands it to this device. */
    private static void arrive(String from, String text) {
        // A receive message with no recipient set; receiveMessage files it in the conversation
        // named by its sender.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().receiveMessage(message);
        // Idling runs the listeners the message triggers on the main thread (list refresh, tab
        // mark, notification) before assertions.
        idle();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; x stays at 10 so only y moves, and meta
        // state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** A finger pulls the list down and lets go. */
    private static void pullDown(ListView list) {
        // Down at y 100, ten moves of 20 px reach y 300, then up at 300: a 200 px pull downward.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, 100 + i * 20);
        }
        touch(list, MotionEvent.ACTION_UP, 300);
        // Advancing the looper clock two seconds lets delayed work started by the pull, such as
        // loading older history, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void longPress(ListView list, int position) {
        // The list's listeners count header views, unlike row(), so the position is shifted past
        // them.
        int listPosition = position + list.getHeaderViewsCount();
        // The long-click listener is called directly, so no long-press timeout has to pass.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), listPosition,
                list.getAdapter().getItemId(listPosition));
    }

    private static void confirmDialog() {
        // The latest dialog is the one the caller's previous action opened; idling runs what its
        // confirm button posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button).performClick();
        idle();
    }

    @Test
    public void chatLoginUsesTheAccountAndItsChatTokenAlsoAfterAPasswordChange() {
        // Account 1's chat token from the first login, kept to compare after the password change.
        String chatToken = login("13800000001").getChatToken();
        assertEquals("1", EMChatManager.getInstance().getCurrentUser());

        // A new password brings a new chat token from the server; the chat login takes it.
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.password_old)).setText("123456");
        ((EditText) password.findViewById(R.id.password_new1)).setText("654321");
        ((EditText) password.findViewById(R.id.password_new2)).setText("654321");
        password.findViewById(R.id.password_submit).performClick();
        // The activity finishes only once the server has accepted the change, so waiting on
        // isFinishing waits for the answer.
        TestServer.waitFor(password::isFinishing);
        // The new token is stored on the saved account; the later chat login must use it for the
        // third login step to succeed.
        assertNotEquals(chatToken, AppManager.getInstance().getAccount().getChatToken());

        // Leaves the app with no account and no chat user before the chat is opened.
        logOut();
        // Without a chat login a chat offers to log in again, and closes.
        ChatActivity chat = openChat(2);
        // With no chat user, the chat shows a confirm dialog; confirming starts LoginActivity and
        // closes the chat.
        confirmDialog();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());

        // The old password no longer works, so this login also checks the change reached the
        // server.
        login("13800000001", "654321");
        assertEquals("1", EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void textChatShowsDeliveredThenReadAndThePeersReply() {
        login("13800000001");
        ChatActivity chat = openChat(2);
        // The peer's name comes from a server answer, so the title is polled rather than read at
        // once.
        TestServer.waitFor(() -> "王芳".equals(title(chat)));
        send(chat, "周六上午有课吗");
        assertEquals("周六上午有课吗", text(row(chatList(chat), 0), R.id.chat_row_text));
        // Right after sending, the ack shows delivered, not yet read; the input is cleared for the
        // next message.
        assertEquals("已送达", text(row(chatList(chat), 0), R.id.chat_row_ack));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit_text)).getText().toString());

        // The peer opens the chat in their app, which reads the message, and replies.
        logOut();
        // The peer's login lets the peer's chat open and read the message, which turns the
        // sender's ack to read.
        login("13800000002");
        ChatActivity peer = openChat(1);
        assertEquals("周六上午有课吗", text(row(chatList(peer), 0), R.id.chat_row_text));
        send(peer, "有，十点开始");
        // Finishing closes the peer's chat before the next user switch.
        peer.finish();

        logOut();
        login("13800000001");
        ChatActivity again = openChat(2);
        // Two messages: the sent one first, then the reply.
        assertEquals(2, chatList(again).getAdapter().getCount());
        assertEquals("已读", text(row(chatList(again), 0), R.id.chat_row_ack));
        assertEquals("有，十点开始", text(row(chatList(again), 1), R.id.chat_row_text));
    }

    /** The sender's and the receiver's conversation end on one message, so they rank the same either way round. */
    @Test
    public void conversationsWhoseLastMessagesShareATimeRankTheSame() {
        login("13800000001");
        // One message is enough: both sides' conversations end on it, so their last messages carry
        // one time.
        send(openChat(2), "你好");
        EMConversation sent = EMChatManager.getInstance().getConversation("2");
        logOut();
        login("13800000002");
        EMConversation received = EMChatManager.getInstance().getConversation("1");
        assertEquals(sent.getLastMessage().getMsgTime(), received.getLastMessage().getMsgTime());
        // Comparing in both directions checks that equal times give 0 both ways, not just one.
        ConversationTimeComparator byTime = new ConversationTimeComparator(null);
        assertEquals(0, byTime.compare(sent, received));
        assertEquals(0, byTime.compare(received, sent));
    }

    /** Holds the speak button for over a second while the microphone fills the file. */
    private static String recordVoice(ChatActivity chat, View speak) throws Exception {
        // The recording container shows as soon as the button is pressed.
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_recording_container).getVisibility());
        // The recorder's file path is read while recording, and 256 zero bytes are written there
        // so the file is not empty when the press ends.
        String path = chat.voiceRecorder.getVoiceFilePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[256]);
        }
        // A real sleep, not looper time, so the recording lasts over a second by the wall clock.
        Thread.sleep(1100);
        touch(speak, MotionEvent.ACTION_UP, 5);
        idle();
        return path;
    }

    @Test
    public void voiceMessagesAreRecordedWhileHeldAndTheEarlierPlaysOnTap() throws Exception {
        login("13800000001");
        // Recording needs both the microphone permission and mounted storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = openChat(2);
        chat.findViewById(R.id.chat_btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.chat_btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        String first = recordVoice(chat, speak);
        recordVoice(chat, speak);

        // Row 0 is the first of the two voice messages, the one recorded to first.
        View row = row(chatList(chat), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.chat_row_voice).getVisibility());
        // The length text is a whole number of seconds with no leading zero, followed by a double
        // quote, e.g. 1".
        assertTrue(text(row, R.id.chat_row_voice_length).matches("[1-9]\\d*\""));
        assertEquals(EMMessage.Type.VOICE, EMChatManager.getInstance().getConversation("2").getLastMessage().getType());

        // Gives the shadow media player a 1000 ms duration and no preparation delay for the first
        // file; without it the player has nothing to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.findViewById(R.id.chat_row_voice).performClick();
        assertTrue(VoicePlayer.playing);
        assertEquals(chat.messageAdapter.getMessage(0).getMsgId(), chat.playingMsgId);
        // Advancing two seconds passes the one-second end, so completion clears the playing flag
        // and the playing message id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(VoicePlayer.playing);
        assertNull(chat.playingMsgId);
    }

    @Test
    public void olderHistoryLoadsTwentyAtATimeFromTheTop() {
        login("13800000001");
        // Logging out leaves user 1's messages stored without an open chat, as if they arrived
        // while away.
        logOut();
        for (int i = 0; i < 45; i++) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom("2");
            // Addressed to user 1, so they land in user 1's conversation with "2".
            message.setReceipt("1");
            message.addBody(new TextMessageBody("第" + i + "条"));
            EMChatManager.getInstance().receiveMessage(message);
        }
        login("13800000001");
        ChatActivity chat = openChat(2);
        ListView list = chatList(chat);
        // The chat opens on the newest 20 of the 45 messages.
        assertEquals(20, list.getAdapter().getCount());

        // Scrolling to the top first makes the pull count as pulling from the top of the list.
        list.setSelection(0);
        idle();
        pullDown(list);
        // Each pull loads 20 older messages: 20 then 40 then 45, the last page holding only 5.
        assertEquals(40, list.getAdapter().getCount());
        list.setSelection(0);
        idle();
        pullDown(list);
        assertEquals(45, list.getAdapter().getCount());
        // After the last page the oldest message is at position 0 and no more history is offered.
        assertEquals("第0条", ((TextMessageBody) chat.messageAdapter.getMessage(0).getBody()).getMessage());
        assertFalse(chat.haveMoreData);
    }

    @Test
    public void failedMessageIsSentAgainAfterTheConfirmDialog() {
        Account account = login("13800000001");
        ChatActivity chat = openChat(2);
        // A callback that ignores every outcome, used for the direct chat logout and login below.
        EMCallBack ignore = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        // The chat connection drops while the message goes out, and comes back.
        EMChatManager.getInstance().logout(ignore);
        send(chat, "在吗");
        // The status view is shown for a message that failed to send.
        View status = row(chatList(chat), 0).findViewById(R.id.chat_row_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        // Logging back in with the same token restores the connection before the resend.
        EMChatManager.getInstance().login("1", account.getChatToken(), ignore);

        // Tapping the status asks to resend; confirming sends the same message again.
        status.performClick();
        confirmDialog();
        View row = row(chatList(chat), 0);
        assertEquals(View.GONE, row.findViewById(R.id.chat_row_status).getVisibility());
        assertEquals("已送达", text(row, R.id.chat_row_ack));
        // The message's own status is checked too, not just what the row shows.
        assertEquals(EMMessage.Status.SUCCESS, chat.messageAdapter.getMessage(0).status);
    }

    @Test
    public void sharedClassShowsAsACardThatOpensTheClass() {
        login("13800000001");
        // What ShareContactsSelectActivity sends.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("2");
        message.addBody(new TextMessageBody("分享"));
        // The event attribute holds the shared class as JSON, with class id 7 and one picture; the
        // row shows its title and picture instead of the body text.
        message.setAttribute("event", new Gson().toJson(new ShareClasses(7, new String[]{"classes/7.jpg"}, "简介", "晨练瑜伽")));
        EMChatManager.getInstance().receiveMessage(message);
        ChatActivity chat = openChat(2);
        View row = row(chatList(chat), 0);
        assertEquals("晨练瑜伽", text(row, R.id.chat_row_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.chat_row_picture).getVisibility());
        // Tapping the card's text starts ClassesActivity.
        row.findViewById(R.id.chat_row_text).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ClassesActivity.class.getName(), next.getComponent().getClassName());
        // A loose check that id 7 reaches the started activity's extras, through their string
        // form.
        assertTrue(next.getExtras().toString().contains("7"));
    }

    private ListView openConversationsFromMyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The message tab on the mine page is enabled only once its data has loaded, so it is
        // polled.
        main.findViewById(R.id.main_bottom_mine).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.user_tab_message) != null
                && main.findViewById(R.id.user_tab_message).isEnabled());
        main.findViewById(R.id.user_tab_message).performClick();
        // The tab starts the conversations activity; its intent is handed to the helper below.
        return openConversations(shadowOf(main).getNextStartedActivity());
    }

    private ListView openConversations(Intent intent) {
        ChatConversationsActivity activity = Robolectric.buildActivity(ChatConversationsActivity.class, intent)
                .setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.chat_conversations_list);
        // The header is child 0, so more than one child means rows are drawn; the wait also holds
        // until every visible row shows its user's name.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1 && namesShown(list));
        return list;
    }

    /** Each row on screen shows its user's name, once the accounts have arrived. */
    private static boolean namesShown(ListView list) {
        // Starts past the header while it is on screen: one header and first visible 0 start at
        // child 1; once the header scrolls off, the start stays at 0.
        for (int i = Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()); i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.chat_conversations_list_item_user_name).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void conversationsAreNewestFirstWithUnreadCountsAndFollowNewMessages() {
        login("13800000001");
        // Arrival order decides the ranking: user 3 twice, then user 2 last, so user 2's
        // conversation is newest.
        arrive("3", "老师您好");
        arrive("3", "想约课");
        arrive("2", "周末见");
        ListView list = openConversationsFromMyPage();
        // Child 0 is the header; row() counts past it.
        assertEquals("消息通知", text(list.getChildAt(0), R.id.chat_conversations_header_title));
        assertEquals("王芳", text(row(list, 0), R.id.chat_conversations_list_item_user_name));
        assertEquals("周末见", text(row(list, 0), R.id.chat_conversations_list_item_user_msg));
        // One unread message for user 2, two for user 3.
        assertEquals("1", text(row(list, 0), R.id.chat_conversations_list_item_user_unread_count));
        assertEquals("张伟", text(row(list, 1), R.id.chat_conversations_list_item_user_name));
        assertEquals("2", text(row(list, 1), R.id.chat_conversations_list_item_user_unread_count));

        // A message while the list is open moves its chat to the top.
        arrive("3", "在吗");
        // Polled because the list re-sorts and names come back from the server after the message
        // arrives.
        TestServer.waitFor(() -> "张伟".equals(text(row(list, 0), R.id.chat_conversations_list_item_user_name)));
        assertEquals("在吗", text(row(list, 0), R.id.chat_conversations_list_item_user_msg));
        // Three unread now, counting the new message.
        assertEquals("3", text(row(list, 0), R.id.chat_conversations_list_item_user_unread_count));
    }

    @Test
    public void conversationIsDeletedBySwipeOrLongPressOrItsUserBlacklisted() {
        login("13800000001");
        arrive("3", "a");
        arrive("4", "b");
        arrive("5", "c");
        // Newest first: user 5, 4, 3, so position 1 is user 4.
        ListView list = openConversationsFromMyPage();
        // 5, 4, 3: the swipe's delete button of 4
        row(list, 1).findViewById(R.id.delete_item).performClick();
        idle();
        // A TreeSet sorts the keys so the string form does not depend on map order.
        assertEquals("[3, 5]", new java.util.TreeSet<>(EMChatManager.getInstance().getAllConversations().keySet()).toString());

        // Position 0 is user 5; blacklisting leaves their conversation in place.
        longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chat_conversations_blacklist).performClick();
        assertEquals(Collections.singletonList("5"), EMContactManager.getInstance().getBlackListUsernames());

        // Position 1 is now user 3, whose conversation is deleted.
        longPress(list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chat_conversations_delete).performClick();
        idle();
        assertEquals("[5]", EMChatManager.getInstance().getAllConversations().keySet().toString());
        // One conversation row left once the headers are subtracted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void swipeDeleteOnARecycledRowDeletesThatRowsConversation() {
        login("13800000001");
        for (int i = 2; i <= 5; i++) {
            arrive(String.valueOf(i), "m" + i);
        }
        ListView list = openConversations(ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication()));
        // Scrolling down shows the oldest chat (王芳) in a row made for another position; its
        // delete button is tapped as soon as it shows, before later answers redraw the list.
        TestServer.waitFor(() -> {
            // Each poll scrolls 40 px further and looks at the last row on screen.
            list.scrollListBy(40);
            View last = list.getChildAt(list.getChildCount() - 1);
            // The last row must show user 2's message and every name must be filled before the
            // tap, so the tap hits a row rebound to a new position.
            boolean shown = "m2".equals(text(last, R.id.chat_conversations_list_item_user_msg)) && namesShown(list);
            if (shown) {
                // Clicked inside the poll, before later answers redraw the list.
                last.findViewById(R.id.delete_item).performClick();
            }
            return shown;
        });
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("2"));
        // Four conversations less the deleted one leave three.
        assertEquals(3, EMChatManager.getInstance().getAllConversations().size());
    }

    @Test
    public void blacklistFromTheUserPageAndTheSettingsList() {
        login("13800000001");
        Account[] peer = new Account[1];
        // The peer's account is fetched from the server to build the user page's intent.
        new UserApi(RuntimeEnvironment.getApplication()).getUserCenter(2, r -> peer[0] = r.getData());
        TestServer.waitFor(() -> peer[0] != null);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                ActivityIntents.getAccountUserInfoIntent(RuntimeEnvironment.getApplication(), peer[0])).setup().visible().get();
        SettingsToggle toggle = (SettingsToggle) info.findViewById(R.id.user_info_block);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // The toggle turns checked only after the server answers, so each change is polled.
        TestServer.waitFor(toggle::isChecked);
        assertEquals(Collections.singletonList("2"), EMContactManager.getInstance().getBlackListUsernames());
        toggle.performClick();
        TestServer.waitFor(() -> !toggle.isChecked());
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
        // The last tap leaves user 2 blocked, so the settings blacklist has one entry.
        toggle.performClick();
        TestServer.waitFor(toggle::isChecked);

        AppSetupActivity setup = Robolectric.buildActivity(AppSetupActivity.class).setup().get();
        setup.findViewById(R.id.setup_blacklist).performClick();
        ChatBlackListActivity blacklist = Robolectric.buildActivity(ChatBlackListActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().visible().get();
        ListView list = (ListView) blacklist.findViewById(R.id.chat_blacklist_list);
        TestServer.waitFor(() -> row(list, 0) != null && "王芳".equals(text(row(list, 0), R.id.chat_blacklist_list_item_user_name)));
        // The click position counts headers, so the first row is at the header count.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), list.getAdapter().getItemId(list.getHeaderViewsCount()));
        Intent user = shadowOf(blacklist).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), user.getComponent().getClassName());
        // The user page opens with the blocked user's account id.
        assertEquals(2L, user.getLongExtra("param_accountid", 0));
        longPress(list, 0);
        // A long press then confirm removes the user from the blacklist and from the list.
        confirmDialog();
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void receivedPictureOpensFullSizeAfterItsDownload() throws Exception {
        login("13800000001");
        File sent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "peer/photo.png");
        sent.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sent)) {
            // A 40 by 30 PNG written under files/peer serves as the file on the chat server.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture is on the chat server; this device has not downloaded it yet.
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat/photo.png");
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        message.setFrom("2");
        ImageMessageBody body = new ImageMessageBody(sent);
        // The local path is under files/chat and does not exist yet, so opening the picture must
        // download it.
        body.setLocalUrl(local.getAbsolutePath());
        message.addBody(body);
        EMChatManager.getInstance().receiveMessage(message);

        ChatActivity chat = openChat(2);
        // The picture row's tap starts the big-image activity, built next from that intent.
        row(chatList(chat), 0).findViewById(R.id.chat_row_picture).performClick();
        ChatShowBigImageActivity big = Robolectric.buildActivity(ChatShowBigImageActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        TestServer.waitFor(() -> big.isDownloaded);
        assertTrue(local.isFile());
        assertEquals(40, big.bitmap.getWidth());
        // The progress dialog is dismissed once the download ends.
        assertFalse(big.progressDialog.isShowing());
        big.findViewById(R.id.chat_big_image).performClick();
        // Tapping the full-size picture closes it.
        assertTrue(big.isFinishing());
    }

    @Test
    public void myLocationIsSentAsItsAddress() {
        login("13800000001");
        // The property gives the location fix as comma-separated latitude, longitude, city and
        // address; the address part becomes the message text.
        System.setProperty("amap.location", "39.91,116.41,北京市,北京市东城区王府井大街1号");
        ChatActivity chat = openChat(2);
        chat.findViewById(R.id.chat_btn_more).performClick();
        chat.findViewById(R.id.chat_btn_location).performClick();
        // The map screen is started for a result, which the test hands back to the chat itself
        // below.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        ChatBaiduMapActivity map = Robolectric.buildActivity(ChatBaiduMapActivity.class, request.intent)
                .setup().visible().get();
        // Send is enabled only once the location is resolved.
        TestServer.waitFor(map.sendButton::isEnabled);
        map.sendButton.performClick();
        assertTrue(map.isFinishing());
        // The map's result code and intent are delivered to the chat by hand, as the system would
        // on return.
        shadowOf(chat).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        idle();
        assertEquals("北京市东城区王府井大街1号", text(row(chatList(chat), 0), R.id.chat_row_text));
        assertEquals("北京市东城区王府井大街1号",
                ((TextMessageBody) EMChatManager.getInstance().getConversation("2").getLastMessage().getBody()).getMessage());
    }

    @Test
    public void newMessageMarksTheMineTabAndNotifies() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ImageView mineTab = (ImageView) main.findViewById(R.id.main_bottom_mine);
        // The tab's drawable resource id shows whether it is marked; before any message it is the
        // plain one.
        assertEquals(R.drawable.selector_main_button_mine, shadowOf(mineTab.getDrawable()).getCreatedFromResId());
        arrive("2", "你好");
        assertEquals(R.drawable.selector_main_button_mine_new, shadowOf(mineTab.getDrawable()).getCreatedFromResId());

        // In the foreground, a message of another chat than the open one is notified (a ticker
        // that opens the main screen); the open chat does not show it.
        ChatActivity chat = openChat(3);
        arrive("2", "还在吗");
        // The open chat is with user 3, so a message from user 2 is not added to it.
        assertEquals(0, chatList(chat).getAdapter().getCount());
        // FLAG_NO_CREATE returns null unless a matching pending intent with request code 11
        // already exists, so a non-null result shows the notice was posted.
        assertTrue(PendingIntent.getActivity(chat, 11, new Intent(chat, MainActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT) != null);
        chat.finish();

        // In the background the chat's notification opens the sender's chat.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Reporting the app's process as cached makes the app count as in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        arrive("4", "明天的课取消了");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("好友消息", shadowOf(notification).getContentTitle().toString());
        // A second sender's notification leaves the first one opening its own chat.
        arrive("5", "收到");
        // Sending the first notice's intent must still open user 4's chat after user 5's notice is
        // posted.
        notification.contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4L, open.getLongExtra("param_accountid", 0));
    }

    @Test
    public void readingTheChatsClearsTheMineTabsMark() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ImageView mineTab = (ImageView) main.findViewById(R.id.main_bottom_mine);
        arrive("2", "你好");
        ActivityController<ChatConversationsActivity> conversations = Robolectric.buildActivity(ChatConversationsActivity.class,
                ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication())).setup();
        idle();
        assertEquals(R.drawable.selector_main_button_mine_new, shadowOf(mineTab.getDrawable()).getCreatedFromResId());

        // The conversations list is paused while the chat is opened and closed, and resumed after.
        conversations.pause();
        openChat(2).finish();
        conversations.resume();
        idle();
        // Reading the only unread chat clears the mark on resume.
        assertEquals(R.drawable.selector_main_button_mine, shadowOf(mineTab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theHeaderOpensTheMessageCentreWithItsUnreadSystemNotices() {
        login("13800000001");
        arrive("2", "你好");
        ListView list = openConversations(ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication()));
        // Child 0 is the header, which opens the message centre.
        list.getChildAt(0).performClick();
        UserMessageNotifictionActivity centre = Robolectric.buildActivity(UserMessageNotifictionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        ListView notices = (ListView) centre.findViewById(R.id.chat_listview);
        // Child 0 of the centre's list is a header, so the first notice row is child 1; the wait
        // holds until it has its unread count view.
        TestServer.waitFor(() -> notices.getChildCount() > 1
                && notices.getChildAt(1).findViewById(R.id.chat_conversations_list_item_user_unread_count) != null);
        // trim drops any spacing around the count text.
        assertEquals("2", text(notices.getChildAt(1), R.id.chat_conversations_list_item_user_unread_count).trim());
    }
}
