/*
 * Runs the phone step of password reset: request an SMS code for an 11-character phone, then
 * submit the code for checking. The current request is a RegisterVerify record, held in a field
 * and in AppPrefs. VerifyCodeRequestCallback adds the server token to it, and
 * VerifyCountdownHandler drives the resend wait shown on the verify button. When the activity is
 * created, a cached record is either reused for its countdown or replaced by a fresh request. Next
 * is enabled only with an 11-character phone, a code, and a record holding both phone and token.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;
import android.text.TextWatcher;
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
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Arguments key for the prefilled phone; set only when newInstance gets a non-null phone.
	 */
	private final static String PARAM_PHONE = "param_phone";

	@BindView(resId = R.id.login_phone_password_forget_phone)
	private EditText phoneEdit;

	@BindView(resId = R.id.login_phone_password_forget_phone_clear)
	private View phoneClearButton;

	@BindView(resId = R.id.login_phone_password_forget_verify)
	private EditText verifyEdit;

	@BindView(resId = R.id.login_phone_password_forget_verify_button)
	Button verifyButton;

	@BindView(resId = R.id.login_phone_password_forget_email)
	private View emailButton;

	private View nextButton;
	/**
	 * Current code request: null until one is made or loaded from prefs. The callbacks in this
	 * package read and update it.
	 */
	RegisterVerify registerVerify;
	RegisterVerifyListener verifyListener;
	private UserApi userService;
	VerifyCountdownHandler countdownHandler;
	// auto verify pending ,can only auto request verify code once
	private boolean autoVerifyPending = true;
	private String phone;

	public static ForgotPasswordFragment newInstance(String phone, RegisterVerifyListener verifyListener) {
		ForgotPasswordFragment fragment = new ForgotPasswordFragment();
		if (phone != null) {
			Bundle arguments = new Bundle();
			arguments.putString(PARAM_PHONE, phone);
			fragment.setArguments(arguments);
		}
		fragment.verifyListener = verifyListener;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info("froget verify", "onCreate savedInstanceState:" + savedInstanceState);
		super.onCreate(savedInstanceState);
		userService = new UserApi(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads any record cached by an earlier visit. The handler must exist before the branches
		// below, since both can start a countdown.
		registerVerify = AppPrefs.getPasswordForgetVerify(getActivity());
		countdownHandler = new VerifyCountdownHandler(this);
		if (registerVerify != null) {
			// With a cached record that newVerify() reports true and the one auto request still
			// pending, the record is dropped and a fresh code is requested. Otherwise the cached
			// record is kept and its countdown resumes. This runs after onCreateView, so
			// requestVerifyCode reads the already prefilled phone.
			if (autoVerifyPending && registerVerify.newVerify()) {
				registerVerify = null;
				autoVerifyPending = false;
				requestVerifyCode();
			}
			// to use verify cached
			else {
				countdownHandler.startCountdown(registerVerify);
			}
		} else {
			requestVerifyCode();
		}
	}

	private void setupTitleBar() {
		TopBarHelper helper = getTitleBar();
		helper.init();
		helper.setCenterTitle("忘记密码");
		nextButton = helper.addRightTextButton("下一步", new ForgotPasswordNextListener(this));
		// Disabled until updateNextButton finds every input ready.
		nextButton.setEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		super.onCreateView(inflater, viewGroup, bundle);
		Bundle arguments = getArguments();
		// Null when the fragment was made without a phone; setText(null) then leaves the field
		// empty.
		phone = arguments != null ? arguments.getString(PARAM_PHONE) : null;
		setupTitleBar();

		View view = (View) inflateView(R.layout.fragment_login_phone_password_forget, viewGroup, false);
		ViewInjector.inject(this, view);

		// One watcher serves both the phone and code fields.
		TextWatcher textWatcher = new ForgotPasswordTextWatcher(this);
		phoneEdit.addTextChangedListener(textWatcher);
		phoneEdit.setOnFocusChangeListener(this);
		phoneEdit.setText(phone);

		verifyEdit.addTextChangedListener(textWatcher);
		verifyEdit.setOnFocusChangeListener(this);

		phoneClearButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending API calls and stops countdown ticks after the views are gone.
		userService.cancelAll();
		countdownHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Takes the remaining wait. For example, 42 seconds shows the wait text with 42 and keeps the
	 * button disabled. Zero or less restores the default text and enables it.
	 */
	void updateVerifyCountdown(TimeSpan timeSpan) {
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

	void setVerifyButtonEnabled(boolean enabled) {
		if (enabled) {
			verifyButton.setEnabled(true);
		} else {
			verifyButton.setEnabled(false);
		}
	}

	private void requestVerifyCode() {
		final String phone = phoneEdit.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (phone.length() != 11) {
			showToast("手机号不正确");
		} else {
			// The button stays unclickable until VerifyCodeRequestCallback answers, which makes it
			// clickable again on success or error. The old code is cleared because it belongs to
			// the earlier request.
			verifyButton.setClickable(false);
			setVerifyButtonEnabled(false);
			verifyEdit.setText("");
			verifyButton.setText(getString(R.string.verify_button_sending));
			// Each request gets a new record for the phone in the field, with its own wait; a kept
			// record would verify its old phone.
			registerVerify = new RegisterVerify(phone);
			// Saved before the reply so a later onActivityCreated can reload it; the token is
			// added when the reply arrives.
			AppPrefs.savePasswordForgetVerify(getActivity(), registerVerify);
			countdownHandler.startCountdown(registerVerify);
			userService.sendResetPasswordCode(phone, new VerifyCodeRequestCallback(this));
		}
	}

	/**
	 * Until the code request reply stores a token, Next stays off even with an 11-character phone
	 * and a typed code.
	 */
	final void updateNextButton() {
		String phone = phoneEdit.getText().toString();
		String verify = verifyEdit.getText().toString();

		if (phone.length() != 11 || StringUtils.isEmpty(verify) || registerVerify == null
				|| StringUtils.isEmpty(registerVerify.getPhone()) || StringUtils.isEmpty(registerVerify.getTokenBeforeVerify())) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	/**
	 * Writes the typed code into the current record and sends the record for checking.
	 * RegisterVerifyTokenCallback receives the outcome.
	 */
	final void submitVerify() {
		final String phone = phoneEdit.getText().toString();
		final String verifyCode = verifyEdit.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (phone.length() != 11) {
			showToast("手机号不正确");
		} else if (StringUtils.isEmpty(verifyCode)) {
			showToast("请输入验证码");
		} else {
			registerVerify.setVerify(verifyCode);
			userService.verifyResetCode(registerVerify, new RegisterVerifyTokenCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_phone_password_forget_phone_clear:
				phoneEdit.setText("");
				break;

			case R.id.login_phone_password_forget_verify_button:
				requestVerifyCode();
				break;

			case R.id.login_phone_password_forget_email:
				// The email option goes to the listener's onVerifyError; what follows is up to the
				// listener.
				verifyListener.onVerifyError();
				break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The phone clear button shows only while the phone field has focus.
		switch (v.getId()) {
			case R.id.login_phone_password_forget_phone:
				phoneClearButton.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
				break;
			default:
				break;
		}
	}
}
