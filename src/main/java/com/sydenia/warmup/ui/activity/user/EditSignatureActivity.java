/*
 * Edits the signature text received in param_user_signature and hands a changed value back to the
 * caller. The done button calls saveSignature through EditSignatureClickListener.
 */
package com.sydenia.warmup.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class EditSignatureActivity extends BaseActivity {

    @BindView(resId = R.id.edittext_signature)
    private EditText signatureEdit;
    private Account account;
    private String originalSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_signature);
        account = AppManager.getInstance().getAccount();
        originalSignature = getIntent().getStringExtra("param_user_signature");
        signatureEdit.setText(originalSignature);
        getTopBar().setCenterTitle("个人简介");
        getTopBar().addRightTextButton("完成", new EditSignatureClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every path ends in finish(). Only a signature that is non-blank and differs from the
     * original is returned, with RESULT_OK under param_user_signature. A blank or unchanged entry
     * closes the screen without calling setResult, so the caller receives the activity's default
     * canceled result.
     */
    final void saveSignature() {
        String signature = signatureEdit.getText().toString();
        if ((StringUtils.isEmpty(signature, true)) || (signature.equals(originalSignature))) {
        } else {
            Intent intent = new Intent();
            intent.putExtra("param_user_signature", signature);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        if (signature.equals(originalSignature)) {
            finish();
        }
        finish();
    }

}
