/*
 * Callback for the conversation action sheet; each method receives the dialog so the
 * implementation can dismiss it after acting.
 */
package com.sydenia.warmup.ui.dialog;

public interface ChatConversationsListener {
    void onDelete(ChatConversationsDialog dialog, String conversationId);

    void onBlacklist(ChatConversationsDialog dialog, String conversationId);
}
