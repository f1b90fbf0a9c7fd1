/*
 * Base for the app's dialogs. The constructor can pin the window to the bottom with small offsets
 * and a window animation. onCreate wraps the subclass's createView result in a shared frame layout
 * and then calls onContentReady. showToast posts text to a ToastHandler that reuses one centered
 * Toast. checkLogin asks AppManager whether a user is logged in and, if not, can open the login
 * screen for a result.
 */
package com.sydenia.warmup.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;

public abstract class BaseDialog extends Dialog {

    private boolean bottomAligned = false;
    /**
     * Bound to the looper of the thread that constructs the dialog, so showToast can be called
     * from any thread and the toast still shows on that looper.
     */
    private Handler toastHandler = new ToastHandler(this);

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean bottomAligned) {
        this(context, R.style.DialogBase, bottomAligned);
    }

    public BaseDialog(Context context, int theme, boolean bottomAligned) {
        super(context, theme);
        this.bottomAligned = bottomAligned;
        if (bottomAligned) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            // These 5-pixel offsets pair with the screen width minus 10 that onCreate sets as the
            // minimum content width.
            lp.y = 5;
            lp.x = 5;
            onWindowAttributesChanged(lp);
            getWindow().setWindowAnimations(R.style.DialogAnim);
        }
    }

    protected abstract View createView();

    protected void showToast(String msg) {
        Message message = toastHandler.obtainMessage();
        message.obj = msg;
        toastHandler.sendMessage(message);
    }

    /**
     * Returns true at once for a logged-in user. Otherwise it starts the login intent with request
     * code 1000, so the activity's onActivityResult sees that code, but only when intent is true
     * and context is an Activity. It then shows a toast and returns false.
     */
    public boolean checkLogin(Context context, boolean intent) {
        if (AppManager.getInstance().isLoggedIn()) {
            return true;
        } else {
            if (intent && context instanceof Activity) {
                ((Activity) context).startActivityForResult(ActivityIntents.getLoginMainIntent(context), 1000);
            }
            showToast("");
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(R.layout.dialog_base_layout, null);
        View content = createView();
        if (bottomAligned) {
            // For example, on a screen 1080 pixels wide the bottom-aligned content is at least
            // 1070 pixels wide.
            content.setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels - 10);
        }
        container.addView(content);
        setContentView(container);
        onContentReady();
    }

    /**
     * Hook that runs after setContentView, once the content views exist; it does nothing by
     * default.
     */
    protected void onContentReady() {

    }
}
