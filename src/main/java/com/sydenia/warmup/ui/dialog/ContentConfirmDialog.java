/*
 * Confirm dialog whose body is a single text view. The text comes from the constructor or
 * setContent and is read only when createBody inflates the body. It therefore has to be set before
 * that runs.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;

/**
 * 自定义确认对话框主体
 */
public class ContentConfirmDialog  extends AbstractConfirmDialog {

    private CharSequence content;

    public ContentConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected View createBody() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_default_confirm_content_view, null);
        // Null or empty text leaves whatever text the layout itself defines.
        if(content != null && !StringUtils.isEmpty(content.toString())) {
            TextView txtView = (TextView) contentView.findViewById(R.id.txt_view);
            txtView.setText(content);
        }
        return contentView;
    }

    public ContentConfirmDialog(Context context, CharSequence contentText) {
        super(context);
        this.content = contentText;
    }

    /**
     * A call after the body has been built does not change the text already shown.
     */
    public void setContent(CharSequence contentText) {
        this.content = contentText;
    }
}
