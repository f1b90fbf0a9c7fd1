/*
 * Reports the outcome of a share-library platform action through the share dialog's toast.
 * Completion shows a toast, cancellation does nothing, and an error shows a message chosen by
 * exception type.
 */
package com.sydenia.warmup.ui.dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

    final ShareItemClickListener itemListener;

    ShareActionListener(ShareItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // showToast posts through a Handler, so these callbacks can show toasts whatever thread
        // they arrive on.
        itemListener.dialog.showToast("");
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors other than the two client-not-installed exceptions keep this initial text.
        String contentToast = "";
        if (throwable instanceof QQClientNotExistException) {
            contentToast = "QQ没有安装或版本过低!";
        } else if (throwable instanceof WechatClientNotExistException) {
            contentToast = "微信没有安装或版本过低!";
        }
        itemListener.dialog.showToast(contentToast);
    }
}
