/*
 * Bottom sheet of five actions on a comment. createView inflates the layout, binds the five
 * TextViews by annotation and sends all their clicks to onClick, which forwards each one to the
 * listener. onContentReady then stretches the window to full width at the bottom with a slide
 * animation. Only the cancel action dismisses the dialog itself; the other four leave closing to
 * the listener.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;

/**
 * 对评论进行操作的对话框
 */
public class CommentDialog extends BaseDialog implements View.OnClickListener {
    @BindView(resId = R.id.dialog_comment_check)
    private TextView checkText;
    @BindView(resId = R.id.dialog_comment_rever)
    private TextView reverText;
    @BindView(resId = R.id.dialog_comment_report)
    private TextView reportText;
    @BindView(resId = R.id.dialog_comment_copy)
    private TextView copyText;
    @BindView(resId = R.id.dialog_comment_cancel)
    private TextView cancelText;

    /**
     * May be null; every callback in onClick is guarded against that.
     */
    private CommentActionListener listener;
    private long commentId;


    public CommentDialog(Context context, long commentId, CommentActionListener listener) {
        super(context);
        this.commentId = commentId;
        this.listener = listener;
        // Tapping outside the sheet closes it without any listener callback.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        // Injection must run before the setOnClickListener calls below, or the bound fields would
        // still be null.
        ViewInjector.inject(this, contentView);
        checkText.setOnClickListener(this);
        reverText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // The window exists only once the content is ready, so sizing and gravity are applied here
        // rather than in the constructor.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.DialogAnim);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()){
            case R.id.dialog_comment_check:
                if(listener!=null)listener.onCheck(this);
                break;
            case R.id.dialog_comment_rever:
                if(listener!=null)listener.onReverse(this);
                break;
            case R.id.dialog_comment_copy:
                if(listener!=null)listener.onCopy(this);
                break;
            case R.id.dialog_comment_report:
                if(listener!=null)listener.onReport(this);
                break;
            // The listener is told first and the dialog is dismissed afterwards, so onCancel still
            // sees it showing.
            case R.id.dialog_comment_cancel:
                if(listener!=null)listener.onCancel(this);
                dismiss();
                break;
        }
    }
}
