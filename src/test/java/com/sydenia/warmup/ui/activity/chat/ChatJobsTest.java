package com.sydenia.warmup.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.service.ChatService;
import com.sydenia.warmup.ui.activity.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private ServiceController<ChatService> chatService;
    private int startId;

    @Before
    public void setUp() {
        TestServer.restart();
        System.out.println("DIR " + RuntimeEnvironment.getApplication().getFilesDir());
    }

    @org.junit.After
    public void logOut() {
        AppManager.getInstance().clear();
        runChatService();
        TestServer.waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null);
    }

    /** Runs the ChatService commands the app started, as the system would, and waits for them. */
    private void runChatService() {
        Application app = RuntimeEnvironment.getApplication();
        if (chatService == null) {
            chatService = Robolectric.buildService(ChatService.class).create();
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ChatService.class.getName())) {
                chatService.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    private Account login(String mobile) {
        final Account[] out = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).login(mobile, "123456", r -> {
            out[0] = r.getData();
            AppManager.getInstance().saveAccount(r.getData());
        });
        TestServer.waitFor(() -> out[0] != null);
        runChatService();
        final String id = String.valueOf(out[0].getId());
        TestServer.waitFor(() -> id.equals(EMChatManager.getInstance().getCurrentUser()));
        return out[0];
    }

    static String title(BaseActivity activity) {
        ViewGroup center = (ViewGroup) activity.getTopBar().getActionBarView().findViewById(R.id.topbar_center);
        return ((TextView) center.getChildAt(0)).getText().toString();
    }

    static EMMessage textFrom(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        return message;
    }

    static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.chat_row_text)).getText().toString();
    }

    @Test
    public void chatLogin() {
        Account account = login("13800000001");
        assertEquals("1", EMChatManager.getInstance().getCurrentUser());
        AppManager.getInstance().clear();
        runChatService();
        TestServer.waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null);
    }

    @Test
    public void sendText() {
        login("13800000001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ActivityIntents.getChatIntent(RuntimeEnvironment.getApplication(), null, 2L)).setup().visible().get();
        TestServer.waitFor(() -> "王芳".equals(title(chat)));
        EditText edit = (EditText) chat.findViewById(R.id.chat_edit_text);
        edit.setText("你好");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_btn_send).getVisibility());
        chat.findViewById(R.id.chat_btn_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("你好", rowText(list, 0));
        View row = list.getAdapter().getView(0, null, list);
        System.out.println("ACK " + ((TextView) row.findViewById(R.id.chat_row_ack)).getText() + " " + row.findViewById(R.id.chat_row_ack).getVisibility());
        EMChatManager.getInstance().receiveMessage(textFrom("2", "你也好"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("你也好", rowText(list, 1));
        EMChatManager.getInstance().receiveMessage(textFrom("3", "老师来信"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void conversations() {
        login("13800000001");
        EMChatManager.getInstance().receiveMessage(textFrom("2", "a"));
        EMChatManager.getInstance().receiveMessage(textFrom("3", "b"));
        EMChatManager.getInstance().receiveMessage(textFrom("3", "c"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatConversationsActivity act = Robolectric.buildActivity(ChatConversationsActivity.class,
                ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        ListView list = (ListView) act.findViewById(R.id.chat_conversations_list);
        try { TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2); } catch (AssertionError e) {
            System.out.println("DBG adapter " + list.getAdapter() + " children " + list.getChildCount() + " conv " + EMChatManager.getInstance().getAllConversations() + " shown " + list.isShown() + " h " + list.getHeight());
            dump(act.getWindow().getDecorView(), ""); throw e; }
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
        EMChatManager.getInstance().receiveMessage(textFrom("2", "d"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> true);
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
    }


    @Test
    public void explore2() throws Exception {
        login("13800000001");
        // image message from 2, not downloaded yet
        java.io.File src = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(src)) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        EMMessage img = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        img.setFrom("2");
        com.easemob.chat.ImageMessageBody body = new com.easemob.chat.ImageMessageBody(src);
        body.setLocalUrl(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/pic.png").getAbsolutePath());
        img.addBody(body);
        EMChatManager.getInstance().receiveMessage(img);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ActivityIntents.getChatIntent(RuntimeEnvironment.getApplication(), null, 2L)).setup().visible().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("children " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.chat_row_picture).performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        System.out.println("BIG " + big);
        ChatShowBigImageActivity bigAct = Robolectric.buildActivity(ChatShowBigImageActivity.class, big).setup().get();
        TestServer.waitFor(() -> bigAct.isDownloaded);
        System.out.println("bitmap " + bigAct.bitmap.getWidth());
        // location
        System.setProperty("amap.location", "39.9,116.4,北京市,北京市东城区王府井大街1号");
        chat.findViewById(R.id.chat_btn_more).performClick();
        chat.findViewById(R.id.chat_btn_location).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult loc = shadowOf(chat).getNextStartedActivityForResult();
        ChatBaiduMapActivity map = Robolectric.buildActivity(ChatBaiduMapActivity.class, loc.intent).setup().visible().get();
        TestServer.waitFor(() -> map.sendButton.isEnabled());
        map.sendButton.performClick();
        shadowOf(chat).receiveResult(loc.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("last row " + rowText(list, list.getAdapter().getCount() - 1));
        // message from another user while chat open -> notification
        EMChatManager.getInstance().receiveMessage(textFrom("3", "老师"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("notifications " + shadowOf((android.app.NotificationManager) chat.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications());
        // resend: block by 2? send while 2 has blacklisted 1 -> fail
        chat.finish();
    }

    @Test
    public void explore3() {
        login("13800000001");
        for (int i = 2; i <= 5; i++) EMChatManager.getInstance().receiveMessage(textFrom("" + i, "m" + i));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatConversationsActivity act = Robolectric.buildActivity(ChatConversationsActivity.class,
                ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        ListView list = (ListView) act.findViewById(R.id.chat_conversations_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 4);
        EMChatManager.getInstance().receiveMessage(textFrom("2", "new"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
        // swipe delete 2nd row
        list.getChildAt(2).findViewById(R.id.delete_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("convs " + EMChatManager.getInstance().getAllConversations().keySet());
        // long press
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_chat_conversations_blacklist).performClick();
        System.out.println("black " + com.easemob.chat.EMContactManager.getInstance().getBlackListUsernames());
        act.findViewById(R.id.chat_conversations_list);
        // blacklist screen
        ChatBlackListActivity bl = Robolectric.buildActivity(ChatBlackListActivity.class,
                ActivityIntents.getChatBlackListIntent(act)).setup().visible().get();
        ListView blist = (ListView) bl.findViewById(R.id.chat_blacklist_list);
        TestServer.waitFor(() -> blist.getChildCount() > 0 && ((TextView) blist.getChildAt(blist.getHeaderViewsCount()).findViewById(R.id.chat_blacklist_list_item_user_name)).getText().length() > 0);
        for (int i = 0; i < blist.getChildCount(); i++) dump(blist.getChildAt(i), "");
        blist.performItemClick(blist.getChildAt(1), 1, blist.getAdapter().getItemId(1));
        System.out.println("open " + shadowOf(bl).getNextStartedActivity());
        blist.getOnItemLongClickListener().onItemLongClick(blist, blist.getChildAt(1), 1, blist.getAdapter().getItemId(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_confirm_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("black " + com.easemob.chat.EMContactManager.getInstance().getBlackListUsernames() + " count " + blist.getAdapter().getCount());
    }


    @Test
    public void explore4() throws Exception {
        Account me = login("13800000001");
        com.sydenia.warmup.ui.activity.MainActivity main = Robolectric.buildActivity(com.sydenia.warmup.ui.activity.MainActivity.class).setup().visible().get();
        android.widget.ImageView mine = (android.widget.ImageView) main.findViewById(R.id.main_bottom_mine);
        System.out.println("mine before " + shadowOf(mine.getDrawable()).getCreatedFromResId() + " new=" + R.drawable.selector_main_button_mine_new);
        EMChatManager.getInstance().receiveMessage(textFrom("2", "hi"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("mine after " + shadowOf(mine.getDrawable()).getCreatedFromResId());
        // foreground notification while chatting with 3
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ActivityIntents.getChatIntent(RuntimeEnvironment.getApplication(), null, 3L)).setup().visible().get();
        System.out.println("fg " + com.easemob.util.EasyUtils.isAppRunningForeground(chat));
        EMChatManager.getInstance().receiveMessage(textFrom("2", "again"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.PendingIntent pi = android.app.PendingIntent.getActivity(chat, 11, new Intent(chat, com.sydenia.warmup.ui.activity.MainActivity.class), android.app.PendingIntent.FLAG_NO_CREATE | android.app.PendingIntent.FLAG_ONE_SHOT);
        System.out.println("pi " + pi);
        // voice
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.chat_btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.chat_btn_press_to_speak);
        System.out.println("speak vis " + speak.getVisibility());
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        String path = chat.voiceRecorder.getVoiceFilePath();
        System.out.println("rec path " + path + " container " + chat.recordingContainer.getVisibility());
        if (path != null) { try (java.io.FileOutputStream o = new java.io.FileOutputStream(path)) { o.write(new byte[100]); } }
        Thread.sleep(1100);
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 3000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        System.out.println("count " + list.getAdapter().getCount() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        if (list.getAdapter().getCount() > 0) {
            View row = list.getChildAt(list.getChildCount() - 1);
            dump(row, "");
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
            row.findViewById(R.id.chat_row_voice).performClick();
            System.out.println("playing " + VoicePlayer.playing + " id " + chat.playingMsgId);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            System.out.println("playing after " + VoicePlayer.playing + " id " + chat.playingMsgId);
        }
    }

    @Test
    public void explore5() throws Exception {
        login("13800000001");
        EMChatManager.getInstance().logout(new com.easemob.EMCallBack() { public void onSuccess() {} public void onError(int c, String m) {} public void onProgress(int p, String s) {} });
        for (int i = 0; i < 45; i++) { EMMessage m = textFrom("2", "h" + i); m.setReceipt("1"); EMChatManager.getInstance().receiveMessage(m); }
        ChatService.startLogin(RuntimeEnvironment.getApplication());
        runChatService();
        TestServer.waitFor(() -> "1".equals(EMChatManager.getInstance().getCurrentUser()));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ActivityIntents.getChatIntent(RuntimeEnvironment.getApplication(), null, 2L)).setup().visible().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("loaded " + list.getAdapter().getCount() + " first " + rowText(list, 0) + " firstVis " + list.getFirstVisiblePosition());
        drag(list);
        System.out.println("loaded " + list.getAdapter().getCount() + " first " + rowText(list, 0) + " firstVis " + list.getFirstVisiblePosition());
        drag(list);
        System.out.println("loaded " + list.getAdapter().getCount() + " first " + rowText(list, 0) + " more " + chat.haveMoreData);
        // resend
        EMChatManager.getInstance().logout(new com.easemob.EMCallBack() { public void onSuccess() {} public void onError(int c, String m) {} public void onProgress(int p, String s) {} });
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText("失败了");
        chat.findViewById(R.id.chat_btn_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EMChatManager.getInstance().login("1", AppManager.getInstance().getAccount().getChatToken(), new com.easemob.EMCallBack() { public void onSuccess() {} public void onError(int c, String m) {} public void onProgress(int p, String s) {} });
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getChildCount() - 1);
        dump(row, "");
        System.out.println("status vis " + row.findViewById(R.id.chat_row_status).getVisibility());
        row.findViewById(R.id.chat_row_status).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_confirm_confirm_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row = list.getChildAt(list.getChildCount() - 1);
        dump(row, "");
        // event card
        EMMessage ev = textFrom("2", "分享");
        ev.setAttribute("event", new com.google.gson.Gson().toJson(new com.sydenia.warmup.model.share.ShareClasses(7, new String[]{"classes/7.jpg"}, "介绍", "瑜伽课")));
        EMChatManager.getInstance().receiveMessage(ev);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row = list.getChildAt(list.getChildCount() - 1);
        dump(row, "");
        row.findViewById(R.id.chat_row_text).performClick();
        System.out.println("open " + shadowOf(chat).getNextStartedActivity());
    }

    static void drag(ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, 50, 100 + i * 20, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, 50, 300, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void explore6() throws Exception {
        Account me = login("13800000001");
        Account[] peer = new Account[1];
        new UserApi(RuntimeEnvironment.getApplication()).getUserCenter(2, r -> peer[0] = r.getData());
        TestServer.waitFor(() -> peer[0] != null);
        com.sydenia.warmup.ui.activity.user.UserInfoActivity info = Robolectric.buildActivity(com.sydenia.warmup.ui.activity.user.UserInfoActivity.class,
                ActivityIntents.getAccountUserInfoIntent(RuntimeEnvironment.getApplication(), peer[0])).setup().visible().get();
        View toggle = info.findViewById(R.id.user_info_block);
        System.out.println("toggle " + ((com.sydenia.warmup.ui.widget.SettingsToggle) toggle).isChecked() + " vis " + info.findViewById(R.id.block_layout).getVisibility());
        toggle.performClick();
        TestServer.waitFor(() -> ((com.sydenia.warmup.ui.widget.SettingsToggle) toggle).isChecked());
        System.out.println("black " + com.easemob.chat.EMContactManager.getInstance().getBlackListUsernames());
        toggle.performClick();
        TestServer.waitFor(() -> !((com.sydenia.warmup.ui.widget.SettingsToggle) toggle).isChecked());
        System.out.println("black " + com.easemob.chat.EMContactManager.getInstance().getBlackListUsernames());
        info.finish();
        // background notification
        org.robolectric.Robolectric.buildActivity(com.sydenia.warmup.ui.activity.MainActivity.class).setup().pause().stop();
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        System.out.println("fg " + com.easemob.util.EasyUtils.isAppRunningForeground(RuntimeEnvironment.getApplication()) + " " + am.getRunningAppProcesses());
        android.app.ActivityManager.RunningAppProcessInfo p = new android.app.ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        p.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(p));
        EMChatManager.getInstance().receiveMessage(textFrom("2", "在吗"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("N " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
            n.contentIntent.send();
            System.out.println("tap " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h160dp")
    public void explore7() {
        login("13800000001");
        for (int i = 2; i <= 5; i++) EMChatManager.getInstance().receiveMessage(textFrom("" + i, "m" + i));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatConversationsActivity act = Robolectric.buildActivity(ChatConversationsActivity.class,
                ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        ListView list = (ListView) act.findViewById(R.id.chat_conversations_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1 && ((TextView) list.getChildAt(1).findViewById(R.id.chat_conversations_list_item_user_name)).getText().length() > 0);
        System.out.println("children " + list.getChildCount() + " h " + list.getHeight());
        for (int i = 0; i < 10; i++) { list.scrollListBy(40); shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) { View ch = list.getChildAt(c); View del = ch.findViewById(R.id.delete_item);
                System.out.println("DBG step " + i + " child " + c + " pos " + list.getPositionForView(ch) + " listener " + (del == null ? "-" : ((ConversationDeleteClickListener) shadowOf(del).getOnClickListener()).position) + " " + System.identityHashCode(ch)); } }
        View last = list.getChildAt(list.getChildCount() - 1);
        dump(last, "");
        last.findViewById(R.id.delete_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("convs " + EMChatManager.getInstance().getAllConversations().keySet());
    }

    static void shot(android.app.Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/chatshot-" + name + ".png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void explore8() throws Exception {
        login("13800000001");
        for (int i = 2; i <= 5; i++) EMChatManager.getInstance().receiveMessage(textFrom("" + i, "你好，周末的课还有位置吗" + i));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatConversationsActivity act = Robolectric.buildActivity(ChatConversationsActivity.class,
                ActivityIntents.getChatConversationsIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        ListView list = (ListView) act.findViewById(R.id.chat_conversations_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1 && ((TextView) list.getChildAt(1).findViewById(R.id.chat_conversations_list_item_user_name)).getText().length() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shot(act, "conversations");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ActivityIntents.getChatIntent(RuntimeEnvironment.getApplication(), null, 2L)).setup().visible().get();
        TestServer.waitFor(() -> "王芳".equals(title(chat)));
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText("有的，周六上午十点");
        chat.findViewById(R.id.chat_btn_send).performClick();
        EMMessage ev = textFrom("2", "分享");
        ev.setAttribute("event", new com.google.gson.Gson().toJson(new com.sydenia.warmup.model.share.ShareClasses(7, new String[]{"classes/7.jpg"}, "介绍", "瑜伽课")));
        EMChatManager.getInstance().receiveMessage(ev);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        chat.findViewById(R.id.chat_btn_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shot(chat, "chat");
        com.easemob.chat.EMContactManager.getInstance().addUserToBlackList("3", false);
        ChatBlackListActivity bl = Robolectric.buildActivity(ChatBlackListActivity.class,
                ActivityIntents.getChatBlackListIntent(act)).setup().visible().get();
        ListView blist = (ListView) bl.findViewById(R.id.chat_blacklist_list);
        TestServer.waitFor(() -> blist.getChildCount() > 1 && ((TextView) blist.getChildAt(1).findViewById(R.id.chat_blacklist_list_item_user_name)).getText().length() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shot(bl, "blacklist");
        System.setProperty("amap.location", "39.9,116.4,北京市,北京市东城区王府井大街1号");
        ChatBaiduMapActivity map = Robolectric.buildActivity(ChatBaiduMapActivity.class).setup().visible().get();
        TestServer.waitFor(() -> map.sendButton.isEnabled());
        shot(map, "map");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View dv = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(dv.getWidth(), 1), Math.max(dv.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        dv.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/chatshot-dialog.png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }

    static void dump(View v, String indent) {
        if (v instanceof TextView) System.out.println(indent + v.getClass().getSimpleName() + " " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
}
