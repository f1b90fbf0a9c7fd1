package com.sydenia.warmup.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydenia.warmup.R;

/**
 * 使用自定义布局的进度对话框
 */
@SuppressWarnings("deprecation")
public class CustomProgressDialog extends ProgressDialog {
    /**
     * Setters treat the value 1 as the horizontal style.
     */
    private int style = STYLE_SPINNER;

    private Context context;
    private Handler handler;

    // Attributes
    private int progressValue;
    private int secondaryProgressValue;
    private int maxValue;
    private CharSequence message;
    private boolean indeterminate;

    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;

    // Increments requested before the dialog is created
    private int pendingIncrement;
    private int pendingSecondaryIncrement;

    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Uses the DialogBase theme.
     */
    public CustomProgressDialog(Context context) {
        this(context, R.style.DialogBase);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Creates a ProgressDialog with a title and message
     *
     * @param context         the application environment
     * @param title           the title to be displayed in the dialog
     * @param message         the message (progress text) to be displayed in the dialog
     * @param indeterminate   whether to have an indeterminate progress indicator
     * @param cancelable      whether the user can cancel the dialog
     * @param cancelListener  listener for dialog closure
     * @return The newly created ProgressDialog
     */
    public static CustomProgressDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgressDialog dialog =  new CustomProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Creates a ProgressDialog with a title and message
     *
     * @param context         the application environment
     * @param title           the title to be displayed in the dialog
     * @param message         the message (progress text) to be displayed in the dialog
     * @param indeterminate   whether to have an indeterminate progress indicator
     * @return The newly created ProgressDialog
     */
    public static CustomProgressDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return create(context, title, message, indeterminate, true, null);
    }

    /**
     * Creates a ProgressDialog with a title and message
     *
     * @param context the application environment
     * @param title   the title to be displayed in the dialog
     * @param message the message (progress text) to be displayed in the dialog
     * @return The newly created ProgressDialog
     */
    public static CustomProgressDialog create(Context context, CharSequence title, CharSequence message) {
        return create(context, title, message, false);
    }

    /**
     * Only the horizontal style posts an update message. The handler is assigned in onCreate,
     * before any setter writes to the bar.
     */
    private void sendUpdate() {
        if (style == 1) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Gets the maximum allowed progress value.
     *
     * @return The maximum value.
     */
    public int getMax() {
        // Before onCreate there is no bar, so the getters return the values cached by the setters.
        return progressBar != null ? progressBar.getMax() : maxValue;
    }

    /**
     * Gets the progress value (between 0 and the maximum).
     *
     * @return The progress value.
     */
    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : progressValue;
    }

    /**
     * Gets the secondary progress value (between 0 and the maximum).
     *
     * @return The secondary progress value.
     */
    public int getSecondaryProgress() {
        return progressBar != null ? progressBar.getSecondaryProgress() : secondaryProgressValue;
    }

    /**
     * Increment the progress value by the given diff.
     *
     * @param diff The amount by which to increment the value.
     */
    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            sendUpdate();
        } else {
            // Buffered until onCreate. For example, incrementProgressBy(5) then
            // incrementProgressBy(3) before creation gives a single increment of 8.
            pendingIncrement += diff;
        }
    }

    /**
     * Increment the secondary progress value by the given diff.
     *
     * @param diff The amount by which to increment the value.
     */
    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            sendUpdate();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    /**
     * Gets whether this dialog has an indeterminate progress indicator or
     * not.
     *
     * @return True if this dialog has an indeterminate progress indicator,
     * false if it does not.
     */
    public boolean isIndeterminate() {
        return progressBar != null ? progressBar.isIndeterminate() : indeterminate;
    }

    /**
     * Cached values are pushed into the new bar before super.onCreate. The bar is already
     * assigned, so each setter writes through instead of caching again.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_progress, null);
        handler = new Handler();
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        messageView = (TextView) view.findViewById(R.id.tv_content);

        // Only positive values are replayed, so a cached zero or negative value is never applied.
        if (maxValue > 0) {
            setMax(maxValue);
        }
        // setProgress writes through once the bar exists, so this call applies the cached value.
        if (progressValue > 0) {
            setProgress(progressValue);
        }
        if (secondaryProgressValue > 0) {
            setSecondaryProgress(secondaryProgressValue);
        }
        // Negative pending sums are dropped, so a net decrease made before creation is lost.
        if (pendingIncrement > 0) {
            incrementProgressBy(pendingIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (message != null) {
            setMessage(message);
        }
        setIndeterminate(indeterminate);
        sendUpdate();

        // super.onCreate runs after the bar is set up, and setContentView then swaps in the custom
        // layout.
        super.onCreate(icicle);
        setContentView(view);
    }

    /**
     * Change the indeterminate mode for this ProgressDialog. In indeterminate
     * mode, the progress is ignored and the dialog shows an infinite
     * animation instead.
     *
     * @param indeterminate true to enable indeterminate mode, false to disable it.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    /**
     * Change the indeterminate look for this ProgressDialog.
     *
     * @param d the Drawable to be used.
     * @see #setProgressDrawable(android.graphics.drawable.Drawable)
     */
    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    /**
     * Sets the maximum allowed progress value.
     *
     * @param max The maximum value.
     */
    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            sendUpdate();
        } else {
            maxValue = max;
        }
    }

    /**
     * Change the message.
     *
     * @param message Additional message to display.
     */
    public void setMessage(CharSequence message) {
        // The horizontal style routes the message through the platform dialog. Other styles write
        // to this layout's own text view.
        if (progressBar != null) {
            if (style == 1) {
                super.setMessage(message);
            } else {
                messageView.setText(message);
            }
        } else {
            this.message = message;
        }
    }

    /**
     * Set the current progress.
     *
     * @param value the current progress, a value between 0 and {@link #getMax()}
     */
    public void setProgress(int value) {
        // Before onCreate there is no bar, so values are cached and replayed in onCreate.
        if (progressBar != null) {
            progressBar.setProgress(value);
            sendUpdate();
        } else {
            progressValue = value;
        }
    }

    /**
     * Change the progress drawable
     *
     * @param d the Drawable to be used.
     * @see #setIndeterminateDrawable(android.graphics.drawable.Drawable)
     */
    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    /**
     * Sets the style of this ProgressDialog, either {@link #STYLE_SPINNER} or {@link #STYLE_HORIZONTAL}.
     *
     * @param style the style of this ProgressDialog, either {@link #STYLE_SPINNER} or {@link #STYLE_HORIZONTAL}
     */
    public void setProgressStyle(int style) {
        // Only affects later calls. The layout is the same for either style.
        this.style = style;
    }

    /**
     * Set the current secondary progress.
     *
     * @param secondaryProgress the current secondary progress, a value between 0 and {@link #getMax()}
     */
    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            sendUpdate();
        } else {
            secondaryProgressValue = secondaryProgress;
        }
    }

}
