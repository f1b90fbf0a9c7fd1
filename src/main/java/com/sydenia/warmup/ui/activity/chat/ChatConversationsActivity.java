package com.sydenia.warmup.ui.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.exceptions.EaseMobException;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.NotificationApi;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.model.UnReadNotification;
import com.sydenia.warmup.receiver.ChatMessageBroadcastReceiver;
import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.ChatConversationsDialog;

/**
 * The user's chats, newest first, under a header row with the newest notification. A swipe
 * deletes a chat; a long press offers delete and blacklist.
 */
public class ChatConversationsActivity extends BaseActivity {

    @BindView(resId = R.id.chat_conversations_list)
    RefreshListView conversationListView;

    ConversationAdapter conversationAdapter;
    ChatConversationsDialog conversationDialog;
    UnReadNotification unreadNotification;

    /**
     * The only two values currentState takes.
     */
    final int stateLoading = 0;
    final int stateLoaded = 1;
    /**
     * stateLoaded once the list has been shown; the chats are then reread whenever the screen
     * comes back.
     */
    int currentState = stateLoading;

    private StateLayout stateLayout;
    private NotificationApi notificationApi;
    private UserApi userApi;
    private ChatMessageReceiver chatMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setCenterTitle("消息");
        getTopBar().addRightTextButton("黑名单", new ConversationsActionClickListener(this));

        notificationApi = new NotificationApi(this);
        userApi = new UserApi(this);
        stateLayout = new StateLayoutBuilder(this).build();
        setContentView(stateLayout.createView(R.layout.activity_chat_conversations));
        stateLayout.setRetryListener(new ConversationsRefreshListener(this));

        // Built in onCreate because onResume walks its conversations right after onCreate.
        conversationAdapter = new ConversationAdapter(this, new ConversationActionListener(this));
        conversationListView.setOnItemLongClickListener(new ConversationLongClickListener(this));

        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        chatMessageReceiver = new ChatMessageReceiver(this);
        ChatMessageBroadcastReceiver.registerChatMessageReceiver(this, chatMessageReceiver);

        reload();
    }

    /**
     * Loads the notification header; the list is shown when it arrives.
     */
    final void reload() {
        // Each reload goes back to the loading state, so a failure shows the full error page
        // again.
        stateLayout.showLoading();
        notificationApi.getUnreadNotifications(new UnreadNotificationCallback(this));
    }

    /**
     * The header row: the newer of the newest user and system notifications.
     */
    final View createHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.activity_chat_conversations_header,
                conversationListView, false);
        TextView msgView = (TextView) header.findViewById(R.id.chat_conversations_header_msg);
        TextView timeView = (TextView) header.findViewById(R.id.chat_conversations_header_time);
        // Only one of the two sources is shown. The header's tap opens the notifications.
        Notification newest = unreadNotification.showSystemNewest()
                ? unreadNotification.getSystem().getNewest() : unreadNotification.getUser().getNewest();
        // Without any notification the newest one is empty, and the row shows only its title.
        if (newest.getContent() != null) {
            msgView.setText(newest.getContent().getMsg());
            timeView.setText(DateUtils.isToday(newest.getCtimetamp())
                    ? DateUtils.format2(newest.getCtimetamp(), "HH:mm")
                    : DateUtils.getRelativeTime(newest.getCtimetamp()));
        }
        header.setOnClickListener(new ConversationsClickListener(this));
        return header;
    }

    /**
     * With false, the content shows but the screen stays in stateLoading. Errors still replace it,
     * and onResume does not reread.
     */
    final void showContent(boolean loaded) {
        stateLayout.showContent();
        if (loaded) {
            currentState = stateLoaded;
        }
    }

    /**
     * Before the list is shown an error replaces it, with retry; afterwards it is a toast.
     */
    final void showError(String message) {
        if (currentState == stateLoaded) {
            showToast(message);
        } else {
            stateLayout.showError(message);
        }
    }

    final void refreshConversations() {
        conversationAdapter.loadConversations();
    }

    /**
     * Loads the account of a chat whose row has none yet.
     */
    final void loadAccount(long userId) {
        userApi.getUserPage(userId, 1, 0, 0, new AccountPageCallback(this));
    }

    /**
     * Needs the long-press dialog to exist. It is closed before the list is reread.
     */
    final void delete(String conversationId) {
        EMChatManager.getInstance().deleteConversation(conversationId);
        conversationDialog.dismiss();
        refreshConversations();
    }

    final void addToBlacklist(String conversationId) {
        conversationDialog.dismiss();
        try {
            // The conversation id is used as the user name here.
            EMContactManager.getInstance().addUserToBlackList(conversationId, false);
            showToast("已加入黑名单");
        } catch (EaseMobException e) {
            showToast("添加失败");
        }
    }

    /**
     * The top bar's action: the blacklist.
     */
    final void onActionClick() {
        startActivity(ActivityIntents.getChatBlackListIntent(this));
    }

    /**
     * The header row: the notifications.
     */
    final void onConversationsClick() {
        // The system unread count goes along so the next screen need not fetch it.
        startActivity(ActivityIntents.getMessageNotificationIntent(this,
                AppManager.getInstance().getAccount().getId())
                .putExtra("param_unread_system_count", unreadNotification.getSystem().getCount()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate skips this, because the state is still stateLoading.
        if (currentState == stateLoaded) {
            refreshConversations();
        }
        // Once every chat is read, the mine tab's new-message mark goes.
        for (EMConversation conversation : conversationAdapter.conversations) {
            if (conversation.getUnreadMsgCount() > 0) {
                return;
            }
        }
        NewMessageBroadcastReceiver.sendNewMessageBroadcast(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(chatMessageReceiver);
    }
}
