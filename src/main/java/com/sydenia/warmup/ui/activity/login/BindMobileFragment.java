/*
 * Screen for binding a phone number to an account in two steps. The verify button validates phone
 * and password and asks the server to send a code; BindMobileVerifyCallback stores the returned
 * record in verify and in preferences and starts a BindCountdownHandler that keeps the button
 * disabled. The toolbar next button runs bindPhone, which sends the record's phone, its pre-verify
 * token and the typed code; BindMobileLoginCallback then saves the account and passes verify to
 * callback. verify, countdown, callback and verifyButton are package-visible because those helper
 * classes read and write them.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.lib.util.TimeSpan;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;

/**
 * 绑定手机
 */
public class BindMobileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onCreate; onDestroyView cancels its pending requests.
     */
    private UserApi accountApi;
    @BindView(resId = R.id.re_bundle_mobile_phone)
    private EditText phoneInput;
    @BindView(resId = R.id.re_bundle_mobile_verify_button)
    Button verifyButton;
    @BindView(resId = R.id.re_bundle_mobile_verify)
    private EditText verifyInput;
    @BindView(resId = R.id.re_bundle_mobile_psw)
    private EditText passwordInput;

    /**
     * Current code-request record: restored from preferences in onActivityCreated, replaced by
     * BindMobileVerifyCallback, and used by bindPhone; null until a code has been requested.
     */
    RegisterVerify verify;
    BindCountdownHandler countdown;
    /**
     * Set directly by newInstance, not through the arguments bundle; called with verify after a
     * successful bind.
     */
    VerifyReadyListener callback;

    private View nextButton;

    /**
     * Copied into the phone field when the view is built; no line in this class assigns it.
     */
    private String pendingPhone;

    private static final String PARAM_ACCOUNT_ID = "param_accountid";

    /**
     * The account id goes into the arguments bundle, while the listener is stored straight on the
     * instance.
     */
    public static BindMobileFragment newInstance(long accountId, VerifyReadyListener callback) {
        BindMobileFragment fragment = new BindMobileFragment();

        Bundle args = new Bundle();
        args.putLong(PARAM_ACCOUNT_ID, accountId);
        fragment.callback = callback;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountApi = new UserApi(getActivity());

        // Runs in onCreate, before onCreateView, so nextButton already exists when text changes
        // make updateNextButton read it.
        initToolbar();
    }

    private void initToolbar() {
        TopBarHelper topBar = getTitleBar();
        topBar.init();
        topBar.setCenterTitle("绑定手机");
        nextButton = topBar.addRightTextButton("下一步", new BindMobileNextListener(this));
        // Stays disabled until updateNextButton finds an 11-character phone and a non-empty code.
        nextButton.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflateView(R.layout.fragment_re_bundle_mobile, container, false);
        ViewInjector.inject(this, layout);

        BindMobileTextWatcher watcher = new BindMobileTextWatcher(this);

        phoneInput.setText(pendingPhone);
        phoneInput.addTextChangedListener(watcher);
        verifyInput.addTextChangedListener(watcher);
        verifyButton.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A stored record means a code was requested before; its countdown resumes unless this is
        // the first pass and newVerify returns true. In that case only the flag is cleared, so any
        // later pass on the same instance starts the countdown.
        verify = AppPrefs.getReBundleMobileVerify(getActivity());
        countdown = new BindCountdownHandler(this);
        if (null != verify) {
            if (initialCheck && verify.newVerify()) {
                initialCheck = false;
            } else {
                countdown.start(verify);
            }
        }

    }

    /**
     * Starts true and is only ever set to false, so the newVerify skip can happen at most once per
     * fragment instance.
     */
    private boolean initialCheck = true;

    /**
     * Called by start and by every tick. Any positive seconds value keeps the button disabled and
     * shows the wait text; zero or below re-enables it with the default label.
     */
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
     * Changes only the enabled state. sendVerifyCode also turns clickable off separately, and
     * BindMobileVerifyCallback turns it back on.
     */
    void setVerifyButtonEnabled(boolean enable) {
        if (enable) {
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_bundle_mobile_verify_button:
                sendVerifyCode();
                break;
        }
    }

    /**
     * Checks run in order: empty phone, length other than 11 (a 10-digit entry is rejected), then
     * empty password. Only the length is checked, not whether the characters are digits.
     */
    private void sendVerifyCode() {
        final String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("手机号不正确");
            return;
        }

        // 密码
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // Making the button unclickable and clearing the old code before the request means a
        // second tap, or a stale code, cannot be used until the callback replies.
        verifyButton.setClickable(false);
        setVerifyButtonEnabled(false);
        verifyInput.setText("");
        verifyButton.setText(getString(R.string.verify_button_sending));

        // The callback keeps this phone so the record it builds names the number the code was sent
        // to.
        accountApi.sendBundleMobileCode(phone, password, new BindMobileVerifyCallback(this, phone));
    }

    /**
     * The rule here matches the first checks in bindPhone, but it does not require a prior code
     * request.
     */
    final void updateNextButton() {
        String phone = phoneInput.getText().toString();
        String code = verifyInput.getText().toString();

        if (phone.length() == 11 && !StringUtils.isEmpty(code)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * The account is read from AppManager when the tap happens and handed to the callback, which
     * updates and saves that same object.
     */
    final void bindPhone() {
        String phone = phoneInput.getText().toString();
        String code = verifyInput.getText().toString();
        Account account = AppManager.getInstance().getAccount();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("手机号不正确");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        // No code was asked for yet: nothing to bind with.
        if (null == verify) {
            showToast("输入验证码错误或已过期");
            return;
        }

        // The request uses the phone stored in verify, not the field text. If the user edits the
        // phone after asking for a code, the code is still checked against the original number.
        verify.setVerify(code);
        accountApi.bindMobile(verify.getPhone(), verify.getTokenBeforeVerify(), verify.getVerify(), new BindMobileLoginCallback(this, account));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        accountApi.cancelAll();
        // Removing queued ticks stops the countdown from writing to a button whose view is gone.
        countdown.removeCallbacksAndMessages(null);
    }

}
