/*
 * Phone step of registration. The verify button checks the phone and requests a code;
 * RegisterVerifyCallback stores the returned record in verify and in preferences and starts a
 * RegisterCountdownHandler. The next button needs an 11-character phone, a code and the agreement
 * selected. It shows a non-cancelable dialog and, 1500 ms later, runs RegisterVerifyRunnable,
 * which sends the code. On a good reply, RegisterVerifyResultCallback passes the record to
 * listener. Several fields are package-visible because those helper classes read and write them.
 */
package com.sydenia.warmup.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.lib.util.TimeSpan;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

/**
 * 手机注册
 */
public class RegisterPhoneFragment extends BaseFragment implements View.OnClickListener {

    UserApi accountApi;
    /**
     * Null until a code is requested or a saved record is found; RegisterVerifyRunnable refuses to
     * submit while it is null.
     */
    RegisterVerify verify;
    RegisterCountdownHandler countdown;

    private View nextButton;

    @BindView(resId = R.id.register_phone_verify_phone)
    EditText phoneInput;
    @BindView(resId = R.id.register_phone_verify_button)
    Button verifyButton;
    @BindView(resId = R.id.register_phone_verify)
    EditText verifyInput;

    @BindView(resId = R.id.register_phone_agree)
    private TextView agreeCheckbox;
    @BindView(resId = R.id.register_phone_agreement)
    private TextView agreementLink;
    @BindView(resId = R.id.complete_user_info_nickname)
    private View nicknameView;

    /**
     * The listener is stored directly on the instance, not in an arguments bundle.
     */
    public static RegisterPhoneFragment newInstance(RegisterFlowListener listener) {
        RegisterPhoneFragment fragment = new RegisterPhoneFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any saved record refills the phone field and restarts its countdown, with no first-pass
        // exception like the bind screen's.
        verify = AppPrefs.getRegisterVerify(getActivity());
        countdown = new RegisterCountdownHandler(this);
        if (null != verify) {
            phoneInput.setText(verify.getPhone());
            countdown.start(verify);
        }

    }

    void updateVerifyButton(TimeSpan timeSpan) {
        int second = timeSpan.getSeconds();
        Logger.debug("time", "updateVerifyTimeout second:" + second);
        if (second > 0) {
            setVerifyButtonEnabled(false);
            verifyButton.setText(getString(R.string.verify_button_wait, second));
        } else {
            setVerifyButtonEnabled(true);
            verifyButton.setText(getString(R.string.verify_button_default));
        }
    }

    /**
     * Enabling also re-enables the phone field, but disabling leaves the phone field as it is.
     */
    void setVerifyButtonEnabled(boolean enable) {
        if (enable) {
            phoneInput.setEnabled(true);
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountApi = new UserApi(getActivity());
    }

    /**
     * Cleanup happens in onDestroy rather than onDestroyView, so queued ticks can still run while
     * the view is gone but the fragment remains.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        accountApi.cancelAll();
        countdown.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflateView(R.layout.fragment_register_phone_verify, container, false);
        // Called before injection; it touches only the toolbar.
        initToolbar();
        ViewInjector.inject(this, layout);

        RegisterPhoneTextWatcher watcher = new RegisterPhoneTextWatcher(this);
        phoneInput.addTextChangedListener(watcher);
        verifyInput.addTextChangedListener(watcher);
        verifyButton.setOnClickListener(this);
        nicknameView.setOnClickListener(this);

        // The agreement starts selected, so by default it does not block the next button.
        agreeCheckbox.setSelected(true);
        agreeCheckbox.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_user_info_nickname:
                listener.onLoginRequested();
                break;
            case R.id.register_phone_verify_phone_clear:
                phoneInput.setText("");
                break;
            case R.id.register_phone_verify_button:
                sendVerifyCode();
                break;
            case R.id.register_phone_agree:
                // Toggling selection is the only state change; updateNextButton re-applies the
                // three-part rule right away.
                agreeCheckbox.setSelected(!agreeCheckbox.isSelected());
                updateNextButton();
                break;
            case R.id.register_phone_agreement:
                openAgreement();
                break;
        }
    }

    private void initToolbar() {
        TopBarHelper topBar = getTitleBar();
        topBar.init();
        topBar.setCenterTitle("手机注册");
        nextButton = topBar.addRightTextButton("下一步", new RegisterNextListener(this));
        nextButton.setEnabled(false);
    }

    /**
     * Rejects an empty phone or one whose length is not 11. Unlike the bind screen, it asks for no
     * password and leaves the button clickable.
     */
    private void sendVerifyCode() {
        final String phone = phoneInput.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (phone.length() != 11) {
            showToast("手机号不正确");
            return;
        }

        setVerifyButtonEnabled(false);
        verifyInput.setText("");
        verifyButton.setText(getString(R.string.verify_button_sending));

        // The callback receives the phone so the new record names the number the code was sent to.
        accountApi.sendRegisterCode(phone, new RegisterVerifyCallback(this, phone));
    }

    final void updateNextButton() {
        String phone = phoneInput.getText().toString();
        String code = verifyInput.getText().toString();

        if (phone.length() == 11 &&
                !StringUtils.isEmpty(code) && agreeCheckbox.isSelected()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    CustomProgressDialog progressDialog;

    /**
     * The dialog is made non-cancelable, so it stays up until RegisterVerifyRunnable dismisses it
     * 1500 ms later.
     */
    final void submitVerify() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.create(getActivity(), "", "验证中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        // The new Handler is created on the calling thread, here the click thread, so the runnable
        // runs there.
        new Handler().postDelayed(new RegisterVerifyRunnable(this), 1500);
    }

    public void openAgreement() {
        Intent intent = ActivityIntents.getWebIntent(getActivity(), null, null, AvatarHelper.getAgreementUrl());
        startActivity(intent);
    }


    /**
     * Set by newInstance; the nickname view click and RegisterVerifyResultCallback call it.
     */
    RegisterFlowListener listener;
}
