/*
 * Changes the user's password using three fields (old, new and repeat), each with its own clear
 * button, plus a submit button, all routed through onClick. submitPassword checks the inputs in a
 * fixed order and stops at the first failure with a toast. Only when every check passes does it
 * show the non-cancelable progress dialog and send the request, whose outcome goes to
 * PasswordChangeCallback. onDestroy cancels pending UserApi requests and the dialog.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.user.Password;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

public class PasswordActivity extends BaseActivity implements OnClickListener {

    @BindView(resId = R.id.password_old)
    private EditText oldPasswordEdit;
    @BindView(resId = R.id.password_old_clear)
    View oldClearButton;

    @BindView(resId = R.id.password_new1)
    private EditText newPassword1Edit;
    @BindView(resId = R.id.password_new1_clear)
    View newPassword1ClearButton;

    @BindView(resId = R.id.password_new2)
    private EditText newPassword2Edit;
    @BindView(resId = R.id.password_new2_clear)
    View newPassword2ClearButton;

    @BindView(resId = R.id.password_submit)
    private View submitButton;

    private UserApi userRepository;
    CustomProgressDialog loadingDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_old_clear:
                oldPasswordEdit.setText("");
                break;
            case R.id.password_new1_clear:
                newPassword1Edit.setText("");
                break;
            case R.id.password_new2_clear:
                newPassword2Edit.setText("");
                break;
            case R.id.password_submit:
                this.submitPassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        getTopBar().setCenterTitle("修改密码");

        userRepository = new UserApi(this);

        loadingDialog = CustomProgressDialog.create(this, "", "提交中...");
        loadingDialog.setCancelable(false);

        newPassword2ClearButton.setOnClickListener(this);
        newPassword1ClearButton.setOnClickListener(this);
        oldClearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Each field gets its own watcher, built with this activity.
        oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
        newPassword1Edit.addTextChangedListener(new NewPasswordWatcher(this));
        newPassword2Edit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    private void submitPassword() {
        final String oldPassword = oldPasswordEdit.getText().toString();
        // The old password only has to be non-empty here; its correctness is left to the server.
        if (StringUtils.isEmpty(oldPassword, true)) {
            showToast("请输入旧密码");
            return;
        }
        final String newPassword1 = newPassword1Edit.getText().toString();
        // Password.check result 2 means empty and 3 means too short, the message naming 6 as the
        // minimum; any other result passes.
        final int type = Password.check(newPassword1);
        if (type == 2) {
            showToast("请输入新密码");
            return;
        }
        if (type == 3) {
            showToast(String.format("密码不得少于%s位", 6));
            return;
        }
        final String newPassword2 = newPassword2Edit.getText().toString();
        if (StringUtils.isEmpty(newPassword2, true)) {
            showToast("请再次输入新密码");
            return;
        }
        // The repeat must match the new password exactly; both values are still sent in the
        // request.
        if (!newPassword1.equals(newPassword2)) {
            showToast("2次输入的新密码不一致");
            return;
        }

        // Shown before the request so the non-cancelable dialog covers the whole wait.
        loadingDialog.show();

        userRepository.changePassword(oldPassword, newPassword1, newPassword2,
                new PasswordChangeCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests and the dialog are dropped together with the screen.
        userRepository.cancelAll();
        loadingDialog.cancel();
    }
}
