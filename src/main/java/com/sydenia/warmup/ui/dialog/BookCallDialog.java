/*
 * Confirm dialog with the title hidden, whose body shows a user name in colored spans and a phone
 * number split by colored dashes. The setters store their value and also update the views once
 * they exist. createBody injects the views and replays the stored values, so the setters work both
 * before and after the dialog is built.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;

public class BookCallDialog extends AbstractConfirmDialog {

    @BindView(resId = R.id.dialog_confirm_content_username)
    private TextView usernameView;
    @BindView(resId = R.id.dialog_confirm_content_user_phone)
    private TextView phoneView;

    private CharSequence username = null;
    private CharSequence phone = null;

    public BookCallDialog(Context context) {
        super(context);
        setTitleHidden(true);
    }

    @Override
    protected View createBody() {
        View parent = getLayoutInflater().inflate(R.layout.dialog_book_call_layout, null);
        ViewInjector.inject(this, parent);
        // Replays values set before the body existed; at that time the views were still null, so
        // the setters only stored them.
        setPhone(phone);
        setUsername(username);
        return parent;
    }

    public CharSequence getPhone() {
        return phone;
    }

    public void setUsername(CharSequence username) {
        this.username = username;
        // Skips the view update while the view is not yet injected or the name is null; the stored
        // value is replaced either way.
        if (usernameView != null && username != null) {
            SpannableStringBuilder ssbHtml = new SpannableStringBuilder();
            ssbHtml.append(StringUtils.colorText(getContext(), "", R.color.text_000000));
            ssbHtml.append(StringUtils.colorText(getContext(), username.toString(), R.color.text_66ccff));
            usernameView.setText(ssbHtml);
        }
    }

    public void setPhone(CharSequence phone) {
        this.phone = phone;
        if (phoneView != null && phone != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(phone);
            // length is taken before any insert, but each insert grows the text by one, so a step
            // of 5 lands after every fourth digit of the grown text. For example, 12345678901 gets
            // dashes at 3 and 8, which gives 123-4567-8901.
            int length = stringBuilder.length();
            // Group the digits 3-4-4 with coloured dashes
            for (int i = 3; i < length; i += 5) {
                stringBuilder.insert(i, StringUtils.colorText(getContext(), "-", R.color.text_66ccff));
            }
            phoneView.setText(stringBuilder);
        }
    }
}
