/*
 * When the chat list stops scrolling at its top, loads up to 20 older messages from the local
 * store, placed before the oldest message now shown. The activity's isLoading and haveMoreData
 * flags gate each load; haveMoreData is cleared once a batch comes back short, which ends further
 * loads.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    LoadMoreScrollListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is acted on, so a load starts once the scroll has settled and not on
        // every scroll frame.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到顶部

                if (view.getFirstVisiblePosition() == 0 && !activity.isLoading) {
                    // Once set false, a later scroll to the top shows no progress and reads
                    // nothing more from the store.
                    if (activity.haveMoreData) {
                        activity.loadMoreProgress.setVisibility(View.VISIBLE);

                        List<EMMessage> messages;
                        try {
                            // chatType 1 uses the one-to-one loader; any other value uses the
                            // group loader.
                            if (activity.chatType == 1) {
                                // The message at adapter position 0 is the oldest loaded, so its
                                // id marks where the older batch starts; 20 is the batch size
                                // checked below.
                                messages = activity.conversation.loadMoreMsgFromDB(
                                        activity.messageAdapter.getMessage(0).getMsgId(), 20);
                            } else {
                                messages = activity.conversation.loadMoreGroupMsgFromDB(
                                        activity.messageAdapter.getMessage(0).getMsgId(), 20);
                            }
                        } catch (Exception e1) {
                            // On a load failure the progress bar is hidden and haveMoreData is
                            // left unchanged, so the next idle scroll at the top tries again.
                            activity.loadMoreProgress.setVisibility(View.GONE);
                            return;
                        }
                        try {
                            // A fixed 300 ms pause on the calling thread before the list updates;
                            // an interrupt just ends the pause early.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }

                        if (messages.size() != 0) {
                            // 刷新ui
                            activity.messageAdapter.notifyDataSetChanged();

                            // Selecting the last of the new rows keeps the view near the message
                            // that was on top before the load; after a full batch of 20 that is
                            // position 19.
                            activity.listView.setSelection(messages.size() - 1);
                            // A batch shorter than 20, for example 7, means the store has no older
                            // messages, so loading stops.
                            if (messages.size() != 20)
                                activity.haveMoreData = false;
                        } else {
                            // An empty batch also means the start of the conversation has been
                            // reached.
                            activity.haveMoreData = false;
                        }

                        activity.loadMoreProgress.setVisibility(View.GONE);
                        activity.isLoading = false;

                    }
                }
                break;
        }
    }
}
