/*
 * Full-screen dialog with two buttons: one just closes it, the other opens the learn-edit screen
 * and then closes. The inflater is created from the constructor's context and used by createView.
 * onContentReady sizes the window to fill the screen and sets its animation.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.learn.UserLearnEditActivity;

/**
 * 无收藏课对话框
 */
public class EmptyLearnDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Created once from the constructor's context and used only when the view is built.
     */
    private LayoutInflater inflater;


    public EmptyLearnDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View createView() {
        View contentView = inflater.inflate(R.layout.activity_empty_learn, null);
        // Both lookups assume the layout has these ids; a missing one gives null and a crash on
        // the next line.
        Button cancelBtn = (Button)contentView.findViewById(R.id.cancle_button);
        ImageView chooseBtn = (ImageView)contentView.findViewById(R.id.edit_learn_button);
        cancelBtn.setOnClickListener(this);
        chooseBtn.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width and height are both MATCH_PARENT, so the dialog covers the whole window.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.DialogAnim2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle_button:
                dismiss();
                break;
            case R.id.edit_learn_button:
                // Started from the dialog's context, then the dialog is dismissed, so it is gone
                // when the user comes back.
                getContext().startActivity(new Intent(getContext(), UserLearnEditActivity.class));
                dismiss();
                break;
        }
    }
}
