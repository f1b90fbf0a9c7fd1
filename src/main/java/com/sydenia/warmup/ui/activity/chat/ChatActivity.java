/*
 * onCreate reads the peer from the intent and opens its conversation. It wires the list and input
 * views to helper listeners that are given this screen, and registers three message receivers that
 * stay until onDestroy. sendMessage adds each outgoing message to the conversation, sends it with
 * MessageSendCallback and refreshes the adapter. The title shows the peer id until onAccountLoaded
 * sets the name. The input area switches between keyboard and voice modes by changing view
 * visibility, and a picked location is sent through the text path.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;

import java.io.File;

/**
 * Chat with one user: text and voice messages, older history when the list is scrolled to the
 * top, and resending of failed messages. The peer comes as an Account ("param_account") or as its
 * id ("param_accountid"), whose account is then loaded.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent with the ChatBaiduMapActivity start; onActivityResult handles only results carrying
     * this code.
     */
    private static final int REQUEST_CODE_LOCATION = 1;

    /**
     * Row of the message to send again; the resend dialog sets it before resendMessage runs.
     */
    static int resendPosition = -1;

    @BindView(resId = R.id.chat_list)
    ListView listView;
    @BindView(resId = R.id.chat_more)
    View moreLayout;
    @BindView(resId = R.id.chat_face_container)
    View emojiContainer;
    @BindView(resId = R.id.chat_btn_container)
    View buttonContainer;
    @BindView(resId = R.id.chat_emoticons_normal)
    View emojiNormalButton;
    @BindView(resId = R.id.chat_emoticons_checked)
    View emojiCheckedButton;
    @BindView(resId = R.id.chat_edittext_layout)
    View editTextLayout;
    @BindView(resId = R.id.chat_btn_more)
    View moreButton;
    @BindView(resId = R.id.chat_btn_send)
    View sendButton;
    @BindView(resId = R.id.chat_load_more_progress)
    View loadMoreProgress;
    @BindView(resId = R.id.chat_recording_container)
    View recordingContainer;
    @BindView(resId = R.id.chat_recording_hint)
    TextView recordingHint;
    @BindView(resId = R.id.chat_edit_text)
    private EditText editText;
    @BindView(resId = R.id.chat_btn_press_to_speak)
    private View pressToSpeakButton;
    @BindView(resId = R.id.chat_btn_set_mode_voice)
    private View voiceModeButton;
    @BindView(resId = R.id.chat_btn_set_mode_keyboard)
    private View keyboardModeButton;
    @BindView(resId = R.id.chat_btn_location)
    private View locationButton;

    /**
     * Created in onCreate. onPause releases it only when held, because releasing an unheld lock
     * throws.
     */
    PowerManager.WakeLock wakeLock;
    VoiceRecorder voiceRecorder;
    /**
     * The peer's chat user name, which is its account id as a string.
     */
    String toChatId;
    /**
     * 1 is a chat with one user; other values are group chats.
     */
    int chatType;
    EMConversation conversation;
    boolean isLoading = false;
    boolean haveMoreData = true;
    /**
     * Id of the voice message playing now, or null.
     */
    String playingMsgId;
    MessageAdapter messageAdapter;
    /**
     * Null until the peer's account is known.
     */
    Account toChatAccount;

    private UserApi userApi;
    /**
     * The same instances are kept so that onDestroy can unregister exactly what was registered.
     */
    private NewMessageReceiver newMessageReceiver;
    private MessageAckReceiver ackMessageReceiver;
    private MessageDeliveredReceiver deliveryAckMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userApi = new UserApi(this);

        // Without the extra the chat counts as a chat with one user.
        chatType = getIntent().getIntExtra("param_chattype", 1);
        Account account = (Account) getIntent().getSerializableExtra("param_account");
        // An Account extra wins over the id extra. With neither extra the id is 0, so toChatId is
        // "0".
        long accountId = account != null ? account.getId()
                : getIntent().getLongExtra("param_accountid", 0);
        toChatId = String.valueOf(accountId);

        // While held, this keeps the screen on, dimmed, under the tag "warmup:chat".
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "warmup:chat");
        voiceRecorder = new VoiceRecorder();

        conversation = EMChatManager.getInstance().getConversation(toChatId);
        // Opening the chat reads all of its messages.
        conversation.resetUnreadMsgCount();
        messageAdapter = new MessageAdapter(this, conversation, new ResendListener(this));
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnTouchListener(new HidePanelTouchListener(this));
        // Opens on the newest message, which is the last row.
        listView.setSelection(messageAdapter.getCount() - 1);

        editText.addTextChangedListener(new InputTextWatcher(this));
        editText.setOnFocusChangeListener(new InputFocusListener(this));
        editText.setOnClickListener(new ResetInputPanelClickListener(this));
        pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        keyboardModeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);

        registerMessageReceivers();

        // With an Account in the intent the name shows at once; otherwise the id is the title
        // until the load finishes.
        if (account != null) {
            onAccountLoaded(account);
        } else {
            getTopBar().setCenterTitle(toChatId);
            // The result arrives later through AccountLoadCallback, which holds this screen.
            userApi.getUserCenter(accountId, new AccountLoadCallback(this));
        }

        // Without a chat login nothing can be sent or received: the chat closes, or the user logs
        // in again.
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            // The text tells the user the chat service is not logged in and offers login or
            // cancel.
            ContentConfirmDialog exitDialog = createConfirmDialog("聊天服务未登录，请重新登录", "登录", "取消");
            exitDialog.setListener(new ExitDialogListener(this, exitDialog));
            exitDialog.show();
        }
    }

    /**
     * The three chat broadcasts are ordered: these receivers end them, so nothing after them
     * handles a message this screen shows.
     */
    private void registerMessageReceivers() {
        newMessageReceiver = new NewMessageReceiver(this);
        IntentFilter newMessageFilter = new IntentFilter(
                EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 5 lets these receivers run before same-action receivers registered with a lower
        // priority.
        newMessageFilter.setPriority(5);
        registerReceiver(newMessageReceiver, newMessageFilter);

        ackMessageReceiver = new MessageAckReceiver(this);
        IntentFilter ackFilter = new IntentFilter(
                EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackFilter.setPriority(5);
        registerReceiver(ackMessageReceiver, ackFilter);

        deliveryAckMessageReceiver = new MessageDeliveredReceiver(this);
        IntentFilter deliveryFilter = new IntentFilter(
                EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
        deliveryFilter.setPriority(5);
        registerReceiver(deliveryAckMessageReceiver, deliveryFilter);
    }

    void onAccountLoaded(Account account) {
        toChatAccount = account;
        getTopBar().setCenterTitle(account.getName());
        // Redraws the rows that were built before the peer's account was known.
        messageAdapter.notifyDataSetChanged();
    }

    void showError(String message) {
        showToast(message);
    }

    /**
     * Confirmed in the dialog shown without a chat login.
     */
    void onExitConfirmed() {
        startLogin();
    }

    void hideKeyboard() {
        DeviceUtils.hideKeyboard(this);
    }

    /**
     * A message of another chat arrived while this one is open.
     */
    void notifyNewMessage(EMMessage message) {
        showNewMessageNotification(message);
    }

    /**
     * Only sets the texts; the caller adds the listener and shows the dialog.
     */
    ContentConfirmDialog createConfirmDialog(String content, String confirmText, String cancelText) {
        ContentConfirmDialog dialog = new ContentConfirmDialog(this, content);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        return dialog;
    }

    /**
     * Sends the message at resendPosition again.
     */
    void resendMessage() {
        // resendPosition must point at a row of the adapter at this moment.
        EMMessage message = messageAdapter.getMessage(resendPosition);
        // The status goes back to CREATE so the message is sent again from its starting state.
        message.status = EMMessage.Status.CREATE;
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
        messageAdapter.refresh();
    }

    private void sendText(String content) {
        // An empty field sends nothing, but text of only spaces is still sent.
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.addBody(new TextMessageBody(content));
            sendMessage(message);
            // The field is cleared only after a message was actually sent.
            editText.setText("");
        }
    }

    /**
     * Sends a recorded voice file; length is its duration in seconds.
     */
    void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        File voiceFile = new File(filePath);
        // A missing file sends nothing and shows nothing.
        if (!voiceFile.exists()) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        // length must parse as a whole number of seconds; otherwise parseInt throws
        // NumberFormatException.
        message.addBody(new VoiceMessageBody(voiceFile, Integer.parseInt(length)));
        sendMessage(message);
    }

    private void sendMessage(EMMessage message) {
        // Any chatType except 1 marks the message as a group chat; for 1 the message keeps its
        // default chat type.
        if (chatType != 1) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // Addresses the message to the peer's id.
        message.setReceipt(toChatId);
        // The message is added before sending so that the refresh below already shows it.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
        messageAdapter.refresh();
        // Scrolls to the bottom after the refresh, so the new message is in view.
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * Voice mode hides text entry, the more panel and the send button, and shows the more button
     * and the press-to-speak button.
     */
    private void setModeVoice() {
        hideKeyboard();
        editTextLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.VISIBLE);
    }

    private void setModeKeyboard() {
        editTextLayout.setVisibility(View.VISIBLE);
        keyboardModeButton.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.GONE);
        editText.requestFocus();
        // With an empty field the send and more buttons keep their earlier state: coming from
        // voice mode, more stays shown and send stays hidden.
        if (!TextUtils.isEmpty(editText.getText())) {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMore() {
        // Opening the panel hides the keyboard, shows the button grid and hides the emoji grid;
        // closing it hides the panel and the grid.
        if (moreLayout.getVisibility() == View.GONE) {
            hideKeyboard();
            moreLayout.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            emojiContainer.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        switch (v.getId()) {
            case R.id.chat_btn_send:
                sendText(editText.getText().toString());
                break;
            case R.id.chat_btn_more:
                toggleMore();
                break;
            case R.id.chat_btn_set_mode_voice:
                setModeVoice();
                break;
            case R.id.chat_btn_set_mode_keyboard:
                setModeKeyboard();
                break;
            case R.id.chat_btn_location:
                startActivityForResult(new Intent(this, ChatBaiduMapActivity.class),
                        REQUEST_CODE_LOCATION);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat has text and voice messages only, so a location goes out as its address.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK && data != null) {
            // An empty or absent address sends nothing.
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                sendText(address);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // VoicePlayer's static state tells whether a voice message is playing; stopping it here
        // keeps it from playing on after the screen leaves.
        if (VoicePlayer.playing && VoicePlayer.currentPlayer != null) {
            VoicePlayer.currentPlayer.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three receivers are registered in onCreate, so each can be unregistered here.
        unregisterReceiver(newMessageReceiver);
        unregisterReceiver(ackMessageReceiver);
        unregisterReceiver(deliveryAckMessageReceiver);
    }
}
