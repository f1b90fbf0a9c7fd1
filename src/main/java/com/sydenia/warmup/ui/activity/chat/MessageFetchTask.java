/*
 * Downloads a voice message's content off the main thread for a VoicePlayer, then redraws that
 * player's adapter on the main thread.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class MessageFetchTask extends AsyncTask<Void, Void, Void> {
    final VoicePlayer owner;

    MessageFetchTask(VoicePlayer owner) {
        this.owner = owner;
    }

    protected Void fetchInBackground(Void... voids) {
        // Passes the player's message to the chat manager's fetch call; the task returns nothing.
        EMChatManager.getInstance().asyncFetchMessage(owner.message);
        return null;
    }

    protected void onFetchFinished(Void aVoid) {
        // Runs on the main thread after the background step, so the adapter may be touched here.
        super.onPostExecute(aVoid);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        // Routes the framework callback to onFetchFinished.
        onFetchFinished(aVoid);
    }

    @Override
    protected Void doInBackground(final Void... voids) {
        // Routes the framework's background step to fetchInBackground.
        return fetchInBackground(voids);
    }
}
