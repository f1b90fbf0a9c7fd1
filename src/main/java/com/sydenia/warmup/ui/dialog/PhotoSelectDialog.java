/*
 * Sheet offering album, camera or cancel. Album and camera clicks go to the listener together with
 * the dialog and leave closing to it. Cancel calls cancel(), so any cancel listener also runs. The
 * title is read in createView, so setTitle must come before the view is created.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;

/**
 * 选择照片对话框
 */
public class PhotoSelectDialog extends BaseDialog implements View.OnClickListener {

    private View titleLayout;
    private TextView titleView;

    private String title;

    private PhotoSelectListener listener;

    public PhotoSelectDialog(Context context, PhotoSelectListener listener) {
        super(context, true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.listener = listener;
    }

    @Override
    protected View createView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_select_photo, null);
        titleLayout = contentView.findViewById(R.id.dialog_select_photo_title_layout);
        titleView = (TextView) contentView.findViewById(R.id.dialog_select_photo_title);
        // For an empty title, the title row keeps the visibility set in its layout.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }
        contentView.findViewById(R.id.dialog_select_photo_album).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_select_photo_camer).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_select_photo_cancel).setOnClickListener(this);
        return contentView;
    }

    /**
     * Returns the dialog for chaining. A call after createView has run does not change the title
     * shown.
     */
    public PhotoSelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_photo_camer:
                // The listener is called without a null check, so it must be non-null.
                listener.onCameraSelected(this);
                break;
            case R.id.dialog_select_photo_album:
                listener.onAlbumSelected(this);
                break;
            case R.id.dialog_select_photo_cancel:
                // cancel() rather than dismiss(), so an OnCancelListener runs before the dialog
                // closes.
                cancel();
                break;
        }
    }
}
