// Stand-in for the Easemob chat SDK, which no registry serves: the SDK's entry point. init hands the
// application context to the in-process chat (EMChatManager), which uses it for its broadcasts.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMChatManager.getInstance().attach(context.getApplicationContext());
    }

    /** The stand-in logs nothing, in either mode. */
    public void setDebugMode(boolean debugMode) {
    }
}
