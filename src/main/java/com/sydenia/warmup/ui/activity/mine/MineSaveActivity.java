/*
 * Single-field edit screen whose title and mode come from the intent extras param_title and
 * param_type. Mode 1 turns the field into a numeric phone input. submit is reached from the top
 * bar's save button through MineSaveClickListener. In mode 1 it checks the number and then shows
 * the progress dialog if a user is signed in. Any other mode leaves the field as laid out, and
 * submit does nothing.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

public class MineSaveActivity extends BaseActivity {

    @BindView(resId = R.id.mine_save_input)
    private EditText inputField;

    private UserApi networkClient;

    /**
     * -1 when the extra is missing; only 1 has behaviour in this class.
     */
    private int saveType;

    private CustomProgressDialog progressDialog;

    private void setupInput() {
        switch (saveType) {
            case 1:
                inputField.setHint("请输入手机号码");
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    final void submit() {
        switch (saveType) {
            case 1:
                String phone = inputField.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else {
                    // With no current user, nothing happens after validation.
                    if (AppManager.getUserManager().getCurrentUser() != null) {
                        progressDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("param_title");
        saveType = getIntent().getIntExtra("param_type", -1);
        getTopBar().setCenterTitle(title);
        getTopBar().addRightTextButton("保存", new MineSaveClickListener(this));
        setContentView(R.layout.activity_mine_save);
        networkClient = new UserApi(this);
        progressDialog = CustomProgressDialog.create(this, "", "保存中...");
        // Not cancelable, so a back press cannot dismiss it.
        progressDialog.setCancelable(false);
        setupInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkClient.cancelAll();
    }
}
