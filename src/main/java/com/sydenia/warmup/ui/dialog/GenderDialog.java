/*
 * Two-choice picker that reports gender as 0 or 1. The starting value is stored at construction
 * and applied to the views in onStart, because the views exist only after createView. Tapping a
 * choice marks it selected, reports its number to the listener and closes the dialog. An optional
 * title, given through setTitle before the dialog is shown, appears only if it is not empty.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;

/**
 * 选择性别对话框
 */
public class GenderDialog extends BaseDialog implements View.OnClickListener {

    private int gender = 0;


    private View titleLayout;
    private TextView titleView;
    private TextView maleView;
    private TextView femaleView;

    private String title;

    private GenderListener listener;

    public GenderDialog(Context context,int gender,GenderListener listener) {
        super(context, true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.gender = gender;
        this.listener = listener;
    }

    /**
     * Any value other than 0 or 1 updates the field but leaves both views' selection as it was.
     */
    private void setGender(int gender) {
        this.gender = gender;
        if (this.gender == 0) {
            maleView.setSelected(true);
            femaleView.setSelected(false);
        } else if (this.gender == 1) {
            maleView.setSelected(false);
            femaleView.setSelected(true);
        }
    }



    @Override
    protected View createView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_gender_layout, null);
        titleLayout = contentView.findViewById(R.id.dialog_select_gender_title_layout);
        titleView = (TextView) contentView.findViewById(R.id.dialog_select_gender_title);
        maleView = (TextView) contentView.findViewById(R.id.dialog_select_gender_male);
        femaleView = (TextView) contentView.findViewById(R.id.dialog_select_gender_female);

        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        return contentView;
    }

    /**
     * Returns the dialog for chaining. The title is read in onStart, so it must be set before the
     * dialog is shown.
     */
    public GenderDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_gender_male:
                setGender(0);
                // The listener is called without a null check, so it must be non-null.
                listener.onGenderSelected(0);
                dismiss();
                break;
            case R.id.dialog_select_gender_female:
                setGender(1);
                listener.onGenderSelected(1);
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For an empty title, the title row keeps the visibility set in its layout.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every start, so showing the dialog again reapplies the last chosen value.
        setGender(gender);

    }
}
