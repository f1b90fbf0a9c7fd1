// Stand-in for the Easemob chat SDK, which no registry serves: the result callback of login, logout
// and sendMessage (see com.easemob.chat.EMChatManager).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
