// Stand-in for the Easemob chat SDK, which no registry serves: progress and result of a file
// transfer (see HttpFileManager).
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String message);

    void onProgress(int progress);
}
