package com.sydenia.warmup.ui.activity.chat;

/**
 * just a placeholder
 * 
 */
class ChatPlaceholder {
}
