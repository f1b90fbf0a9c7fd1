/*
 * Builds a full-screen confirm dialog. createView inflates a shared frame with a title row, a
 * content slot filled by the subclass's createBody, and cancel and confirm buttons. Each button is
 * wired to a small listener class that reads this dialog's package-private listener and
 * cancelOnTouchOutside fields. The title, the button texts and the listener are stored by chained
 * setters. The texts are applied only when the view is built, which happens in BaseDialog.onCreate
 * on the first show, so they must be set before then. show can start an asynchronous blur of the
 * host window, whose result BlurResultCallback applies, and cancel and dismiss stop that task.
 */
package com.sydenia.warmup.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.ViewUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BitmapBlurHelper;

public abstract class AbstractConfirmDialog extends BaseDialog {

    /**
     * Read by the confirm and cancel click listeners on every click; when it is null, both buttons
     * simply dismiss.
     */
    protected ConfirmCallback listener;

    @BindView(resId = R.id.dialog_confirm_title_layout)
    private LinearLayout titleLayout;
    @BindView(resId = R.id.dialog_confirm_content_layout)
    private LinearLayout contentLayout;
    /**
     * Package-private so BlurResultCallback can change its background once the blur is ready; a
     * click on it dismisses the dialog only while cancelOnTouchOutside is true.
     */
    @BindView(resId = R.id.bg_view)
    View bgView;

    private CharSequence title;
    /**
     * Handle of the running blur, kept so cancelBlur can stop it when the dialog closes.
     */
    private AsyncTask blurTask;
    private BitmapDrawable blurDrawable = null;

    private boolean blurEnabled = false;
    private CharSequence confirmText = null;
    private CharSequence cancelText = null;

    private boolean titleHidden = false;
    /**
     * Kept in step with setCanceledOnTouchOutside so BackgroundClickListener can decide whether a
     * tap on the background view closes the dialog; it is true by default.
     */
    boolean cancelOnTouchOutside = true;

    public AbstractConfirmDialog(Context context) {
        // Always uses the full-screen style and never bottom alignment, so BaseDialog skips its
        // gravity setup.
        super(context, R.style.Dialog_Fullscreen, false);
    }

    /**
     * Works only when the dialog's context is a ContextThemeWrapper around an Activity. Otherwise,
     * or when the capture returns null, nothing is blurred and the dialog keeps its normal
     * background.
     */
    private void blurBackground() {
        if (getContext() instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) getContext()).getBaseContext() instanceof Activity) {
            Bitmap bitmap = ViewUtils.captureView(((Activity) ((ContextThemeWrapper) getContext()).getBaseContext()).getWindow().getDecorView());
            if (bitmap != null) {
                blurTask = BitmapBlurHelper.getInstance(getContext()).blur(getContext(), bitmap, 25, new BlurResultCallback(this), "", true);
            }
        }
    }

    /**
     * Package-private so BlurResultCallback can paint the blurred bitmap behind this dialog's
     * window.
     */
    final View getDialogDecorView() {
        return getWindow().getDecorView();
    }

    /**
     * Cancels the pending blur with interruption allowed; a task that has already finished is not
     * affected.
     */
    private void cancelBlur() {
        if (blurTask != null) {
            blurTask.cancel(true);
        }
        if (blurDrawable != null) {
            blurDrawable = null;
        }
    }

    @Override
    protected View createView() {
        View parent = getLayoutInflater().inflate(R.layout.dialog_confirm_base_layout, null);
        titleLayout = (LinearLayout) parent.findViewById(R.id.dialog_confirm_title_layout);
        contentLayout = (LinearLayout) parent.findViewById(R.id.dialog_confirm_content_layout);
        bgView = parent.findViewById(R.id.bg_view);
        // The title text view is found inside titleLayout; if no title has been set, the layout's
        // own text stays.
        TextView textView = (TextView) titleLayout.findViewById(R.id.dialog_confirm_title);
        if (title != null) {
            textView.setText(title);
        }
        // A subclass may return null, in which case the content slot stays empty.
        View contentBuilder = createBody();
        if (contentBuilder != null) {
            contentLayout.addView(contentBuilder);
        }
        // The same local is reused for both buttons. Each listener holds this dialog and not the
        // callback itself, so a callback set after the view is built is still used.
        textView = (TextView) parent.findViewById(R.id.dialog_confirm_cancel_button);
        textView.setOnClickListener(new CancelClickListener(this));
        if (cancelText != null) {
            textView.setText(cancelText);
        }
        textView = (TextView) parent.findViewById(R.id.dialog_confirm_confirm_button);
        textView.setOnClickListener(new ConfirmClickListener(this));
        if (confirmText != null) {
            textView.setText(confirmText);
        }
        bgView.setOnClickListener(new BackgroundClickListener(this));
        return parent;
    }

    /**
     * Returns this so calls can be chained. It can be called at any time, because the click
     * listeners read the field on each click.
     */
    public AbstractConfirmDialog setListener(ConfirmCallback listener) {
        this.listener = listener;
        return this;
    }

    public AbstractConfirmDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Takes effect on the next show(), which sets the title row's visibility from this flag.
     */
    public void setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
    }

    protected abstract View createBody();

    public AbstractConfirmDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public AbstractConfirmDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Stopping the blur in both cancel and dismiss means a dialog closed through either method
     * leaves no blur task running.
     */
    @Override
    public void cancel() {
        super.cancel();
        cancelBlur();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelBlur();
    }

    /**
     * Also stores the value for the background view's click handler.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.cancelOnTouchOutside = cancel;
    }

    /**
     * Sends the platform title to the custom title view as well; as with setTitleText, it appears
     * only if set before the view is built.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(title);
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate and so createView, which binds titleLayout
        // before the visibility toggle below uses it.
        super.show();
        if (blurEnabled) {
            blurBackground();
        }
        if (titleHidden) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }
}
