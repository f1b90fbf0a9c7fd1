// Stand-in for the Easemob chat SDK, which no registry serves: chat settings: the listeners that make
// the background notification of a new message, and whether voice plays on the speaker.
package com.easemob.chat;

public class EMChatOptions {
    OnMessageNotifyListener notifyListener;
    OnNotificationClickListener clickListener;
    private boolean useSpeaker = true;

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        clickListener = listener;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }
}
