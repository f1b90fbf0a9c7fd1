/*
 * Fills one chat row from the message at a position. bind hides the content views, then shows the
 * right ones for an event message or for text, image or voice. It then sets the time header and
 * avatar, and either sends a read receipt or shows the send status. ViewInjector fills the fields
 * from whichever layout the adapter inflated. Click listeners are created anew on every bind so
 * they carry the current position.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.google.gson.Gson;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.share.ShareClasses;

import java.io.File;
import java.util.Date;

/**
 * One chat row. Received rows have no status views and sent rows no unread mark, so those fields
 * stay null on the other side.
 */
class MessageViewHolder {
    /**
     * A row shows its time when it came more than five minutes after the row above.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /**
     * Gives access to the messages and to ChatActivity's toChatAccount and toChatId.
     */
    final MessageAdapter adapter;

    @BindView(resId = R.id.chat_row_time)
    TextView timeView;
    @BindView(resId = R.id.chat_row_avatar)
    ImageView avatarView;
    @BindView(resId = R.id.chat_row_text)
    TextView textView;
    @BindView(resId = R.id.chat_row_picture)
    ImageView pictureView;
    @BindView(resId = R.id.chat_row_voice)
    ImageView voiceView;
    @BindView(resId = R.id.chat_row_voice_length)
    TextView voiceLengthView;
    @BindView(resId = R.id.chat_row_voice_unread)
    ImageView voiceUnreadView;
    @BindView(resId = R.id.chat_row_sending)
    ProgressBar sendingView;
    @BindView(resId = R.id.chat_row_status)
    ImageView statusView;
    @BindView(resId = R.id.chat_row_ack)
    TextView ackView;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    void bind(int position) {
        EMMessage message = adapter.getMessage(position);
        // The time header depends on the previous message, so it is recomputed on every bind.
        bindTime(position, message);
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        // Received rows show the chat partner's account; sent rows show the logged-in account.
        bindAvatar(received ? adapter.activity.toChatAccount : AppManager.getInstance().getAccount());

        // A recycled holder may still show views from another message type, so all content views
        // are hidden first.
        textView.setVisibility(View.GONE);
        pictureView.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        voiceLengthView.setVisibility(View.GONE);
        // Only the received layout has this view.
        if (voiceUnreadView != null) {
            voiceUnreadView.setVisibility(View.GONE);
        }

        if (MessageEventUtils.isEventMessage(message)) {
            // A shared class: its title and picture; a tap opens the class.
            ShareClasses shareClasses = new Gson().fromJson(message.getStringAttribute("event", ""),
                    ShareClasses.class);
            textView.setVisibility(View.VISIBLE);
            textView.setText(shareClasses.getTitle());
            textView.setOnClickListener(new MessageClickListener(adapter, position));
            String[] imageUrls = shareClasses.getImage_urls();
            // The picture is shown only when there is at least one URL, and only the first one is
            // used.
            if (imageUrls != null && imageUrls.length > 0) {
                pictureView.setVisibility(View.VISIBLE);
                ImageHelper.display(AvatarHelper.getImageUrl(adapter.activity, pictureView, imageUrls[0]),
                        pictureView);
                pictureView.setOnClickListener(new MessageClickListener(adapter, position));
            }
        } else {
            switch (message.getType()) {
                case TXT:
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(((TextMessageBody) message.getBody()).getMessage());
                    // Drops a listener left over from an event row, so tapping plain text does
                    // nothing.
                    textView.setOnClickListener(null);
                    break;
                case IMAGE:
                    ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                    pictureView.setVisibility(View.VISIBLE);
                    File localFile = new File(imageBody.getLocalUrl());
                    // If the local file is missing, the thumbnail URL is shown instead.
                    if (localFile.isFile()) {
                        ImageHelper.displayFile(localFile, pictureView);
                    } else {
                        ImageHelper.display(imageBody.getThumbnailUrl(), pictureView);
                    }
                    pictureView.setOnClickListener(new MessageClickListener(adapter, position));
                    break;
                case VOICE:
                    bindVoice(message, received);
                    break;
                default:
                    break;
            }
        }

        // acknowledge only runs for received rows and bindStatus only for sent rows, so each
        // touches only views its own layout has.
        if (received) {
            acknowledge(message);
        } else {
            bindStatus(position, message);
        }
    }

    private void bindTime(int position, EMMessage message) {
        // The first row always shows its time. Example: at 10:00:00 then 10:04:59 the gap is
        // 299000 ms, not over 300000, so the time is hidden; at 10:05:01 the gap is 301000 ms and
        // the time is shown.
        if (position == 0 || message.getMsgTime()
                - adapter.getMessage(position - 1).getMsgTime() > TIME_GAP) {
            Date date = new Date(message.getMsgTime());
            // Today's messages show HH:mm; older ones show a relative time.
            timeView.setText(DateUtils.isToday(date) ? DateUtils.format2(date, "HH:mm")
                    : DateUtils.getRelativeTime(date));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private void bindAvatar(Account account) {
        // A null account or a null or empty avatar falls back to the default image.
        if (account == null || account.getAvatar() == null || account.getAvatar().isEmpty()) {
            ImageHelper.displayResource(R.drawable.avatar_default, avatarView);
        } else {
            ImageHelper.displayCircle(AvatarHelper.getImageUrl(adapter.activity, avatarView,
                    account.getAvatar()), avatarView);
        }
    }

    private void bindVoice(EMMessage message, boolean received) {
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
        voiceView.setVisibility(View.VISIBLE);
        voiceView.setImageResource(received ? R.drawable.chatfrom_voice_playing
                : R.drawable.chatto_voice_playing);
        voiceLengthView.setVisibility(View.VISIBLE);
        // The length is followed by a double-quote mark, so a length of 7 reads 7".
        voiceLengthView.setText(voiceBody.getLength() + "\"");
        // Only received rows reach this, so voiceUnreadView is non-null here; bind has already
        // hidden it for listened messages.
        if (received && !message.isListened()) {
            voiceUnreadView.setVisibility(View.VISIBLE);
        }
        voiceView.setOnClickListener(new VoicePlayer(message, voiceView, voiceUnreadView, adapter,
                adapter.activity, adapter.activity.toChatId));
    }

    /**
     * Sends the read receipt of a received message once it is shown; voice messages are read when
     * played.
     */
    private void acknowledge(EMMessage message) {
        // Skips messages already acked, voice messages and group chats.
        if (!message.isAcked && message.getType() != EMMessage.Type.VOICE
                && message.getChatType() != EMMessage.ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // isAcked is set only after the call returns, so a failed receipt is tried again
                // on the next bind.
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sending shows a spinner, a failure the resend button, and a sent message whether the peer
     * has read or received it.
     */
    private void bindStatus(int position, EMMessage message) {
        // All three are hidden first because the holder may be recycled.
        sendingView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        ackView.setVisibility(View.GONE);
        switch (message.status) {
            case SUCCESS:
                // Read takes precedence over delivered.
                if (message.isAcked) {
                    ackView.setText("已读");
                    ackView.setVisibility(View.VISIBLE);
                } else if (message.isDelivered) {
                    ackView.setText("已送达");
                    ackView.setVisibility(View.VISIBLE);
                }
                break;
            case FAIL:
                statusView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(new MessageClickListener(adapter, position));
                break;
            default:
                // Any status other than SUCCESS or FAIL shows the spinner.
                sendingView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
