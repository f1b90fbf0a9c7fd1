/*
 * Adds the app itself as a custom target on the sharing framework's CustomPlatform. When shared
 * to, it checks the login: if logged in it opens the contact picker with the class id, title, head
 * image and info from the share params; if not it may start the login screen and always shows a
 * prompt toast. Toasts go through a ToastHandler so they appear on the thread that built the
 * platform.
 */
package com.sydenia.warmup.ui.activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;

/**
 * 自定义平台
 */
public class WarmUpPlatform extends CustomPlatform {
    private Handler handler;

    public WarmUpPlatform(Context context) {
        super(context);
        // A Handler built with no looper argument binds to the looper of the constructing thread,
        // which is where the toasts will appear.
        handler = new ToastHandler(this);
    }

    protected int getCustomPlatformId() {
        return 1;
    }

    public int getId() {
        return 1;
    }

    public String getName() {
        return "WarmUp";
    }

    public int getSortId() {
        return 1;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Always reports that authorization failed.
     */
    protected boolean checkAuthorize(int i, Object o) {
        return false;
    }

    /** 分享 */
    public void share(Platform.ShareParams params) {
        // The framework's own share runs first; the contact picker opens only afterwards and only
        // for a logged-in user.
        super.share(params);
        if (isLogin(getContext(), true)) {
            Intent intent = ActivityIntents.getShareContactsIntent(getContext(),
                    params.get("param_classes_id", Long.class),
                    params.get("param_classes_title", String.class),
                    params.get("param_classes_head_img", String.class),
                    params.get("param_classes_info", String.class));
            getContext().startActivity(intent);
        }
    }

    protected void doShare(Platform.ShareParams shareParams) {
        super.doShare(shareParams);
    }

    /**
     * Returns true at once when logged in; otherwise it may start the login screen for a result,
     * but only when autoLogin is set and the context is an Activity, and it returns false after
     * the toast.
     */
    public boolean isLogin(Context context, boolean autoLogin) {
        if (AppManager.getInstance().isLoggedIn()) {
            return true;
        }

        if (autoLogin && (context instanceof Activity)) {
            ((Activity) context)
                    .startActivityForResult(ActivityIntents.getLoginIntent(context),
                            1000);
        }
        toast("请先登录");
        return false;
    }

    protected void toast(String msg) {
        // Sent through the handler rather than shown directly, so this can be called from a thread
        // other than the handler's.
        Message message = handler.obtainMessage();
        message.obj = msg;
        handler.sendMessage(message);
    }

}
