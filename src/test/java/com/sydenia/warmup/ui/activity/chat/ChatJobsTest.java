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
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
        EMChatManager.getInstance().receiveMessage(textFrom("2", "d"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> true);
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i), "");
    }

    static void dump(View v, String indent) {
        if (v instanceof TextView) System.out.println(indent + v.getClass().getSimpleName() + " " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
}
