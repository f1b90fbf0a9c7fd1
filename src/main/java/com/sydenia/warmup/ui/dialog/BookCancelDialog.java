/*
 * Confirm dialog with the title hidden, whose body shows a colored user name with a space on each
 * side and that user's avatar loaded from a URL. Values set before the body exists are stored and
 * applied in createBody after ViewInjector binds the views. Later calls update the views directly.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;

public class BookCancelDialog extends AbstractConfirmDialog {

    @BindView(resId = R.id.dialog_confirm_cancel_username)
    private TextView nameView;
    @BindView(resId = R.id.dialog_confirm_cancel_user_ico)
    private ImageView avatarView;

    private CharSequence username = null;
    private CharSequence avatarUrl = null;

    public BookCancelDialog(Context context) {
        super(context);
        setTitleHidden(true);
    }

    @Override
    protected View createBody() {
        View parent = getLayoutInflater().inflate(R.layout.dialog_book_cancel_layout, null);
        ViewInjector.inject(this, parent);
        // Applies the avatar before the name; each call leaves its view untouched when the stored
        // value is null.
        setAvatarUrl(avatarUrl);
        setUsername(username);
        return parent;
    }

    public void setUsername(CharSequence username) {
        this.username = username;
        if (nameView != null && username != null) {
            SpannableStringBuilder ssbHtml = new SpannableStringBuilder();
            ssbHtml.append(StringUtils.colorText(getContext(), " " + username + " ", R.color.text_66ccff));
            ssbHtml.append(StringUtils.colorText(getContext(), "", R.color.text_000000));
            nameView.setText(ssbHtml);
        }
    }

    public void setAvatarUrl(CharSequence avatarUrl) {
        this.avatarUrl = avatarUrl;
        if (avatarView != null && avatarUrl != null) {
            // AvatarHelper builds the image URL from the stored value and the target view, and
            // ImageHelper then displays that URL in the view.
            ImageHelper.display(AvatarHelper.getImageUrl(getContext(), avatarView, avatarUrl.toString()), avatarView);
        }
    }
}
