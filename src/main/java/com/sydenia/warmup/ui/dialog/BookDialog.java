/*
 * Confirm dialog with the title hidden that shows a class name and a formatted date. The setters
 * store their value and update the views only after createBody has injected them. createBody
 * replays whatever values were stored.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.R;

import java.util.Date;

public class BookDialog extends AbstractConfirmDialog{

    @BindView(resId = R.id.classes_book_classes_name)
    private TextView classNameView;
    @BindView(resId = R.id.classes_book_date)
    private TextView dateView;

    private CharSequence className = null;
    private Date date = null;

    public BookDialog(Context context) {
        super(context);
        setTitleHidden(true);
    }


    /**
     * A null date, or one set before the body exists, leaves the view unchanged until createBody
     * replays the stored value.
     */
    public void setDate(Date date) {
        this.date = date;
        if (dateView != null && date != null) {
            dateView.setText(DateUtils.format2(date,""));
        }
    }

    @Override
    protected View createBody() {
        View parent = getLayoutInflater().inflate(R.layout.dialog_book_layout, null);
        ViewInjector.inject(this,parent);
        setClassName(className);
        setDate(date);
        return parent;
    }

    public void setClassName(CharSequence className) {
        this.className = className;
        if (classNameView != null && className != null) {
            SpannableStringBuilder ssbHtml = new SpannableStringBuilder();
            // Joining with a string literal turns the CharSequence into a plain String, so any
            // spans it carried are lost.
            ssbHtml.append("" + className);
            classNameView.setText(ssbHtml);
        }
    }
}
