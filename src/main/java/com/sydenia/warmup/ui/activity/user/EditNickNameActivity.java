/*
 * Edits a nickname passed in through the param_user_name extra and returns a changed name to the
 * caller. The top bar's done button reaches saveNickName through NickNameSaveListener.
 */
package com.sydenia.warmup.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class EditNickNameActivity extends BaseActivity {

    @BindView(resId = R.id.edit_name)
    private EditText nameEdit;
    private String originalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        originalName = getIntent().getStringExtra("param_user_name");
        getTopBar().setCenterTitle("昵称");
        getTopBar().addRightTextButton("完成", new NickNameSaveListener(this));
        nameEdit.setText(originalName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A non-blank name that differs from the original is returned with RESULT_OK under
     * param_user_name. An unchanged name closes the screen without setting a result. A blank name,
     * as judged by StringUtils.isEmpty with its true flag, shows a toast and keeps the screen
     * open. For example, original "Amy" and typed "Bo" returns "Bo".
     */
    final void saveNickName() {
        String name = nameEdit.getText().toString();
        if ((StringUtils.isEmpty(name, true)) || (name.equals(originalName))) {
        } else {
            Intent intent = new Intent();
            intent.putExtra("param_user_name", name);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (name.equals(originalName)) {
            finish();
        }
        if (StringUtils.isEmpty(name, true)) {
            showToast("昵称不能为空");
        }
    }
}
