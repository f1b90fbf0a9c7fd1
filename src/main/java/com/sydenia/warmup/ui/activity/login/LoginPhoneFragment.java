/*
 * Phone and password login screen. updateNextButton enables the title bar Done button only when
 * both fields have text. Pressing Done checks the phone length and the password via
 * Password.check, shows a reused progress dialog, and logs in through UserApi. LoginResultCallback
 * then reports back to the LoginCallback. The forgot-password link passes a valid phone to the
 * same callback.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.user.Password;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

public class LoginPhoneFragment extends BaseFragment implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private View nextButton;
	private View forgetButton;
	private UserApi presenter;
	LoginCallback callback;
	CustomProgressDialog loadingDialog;

	public static LoginPhoneFragment newInstance(LoginCallback callback) {
		LoginPhoneFragment fragment = new LoginPhoneFragment();
		fragment.callback = callback;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UserApi(getActivity());
	}

	private void setupTitleBar() {
		TopBarHelper helper = getTitleBar();
		helper.init();
		helper.setCenterTitle("手机登录");
		nextButton = helper.addRightTextButton("完成", new LoginClickListener(this));
		// Reads both fields, which is why onCreateView finds them before calling setupTitleBar.
		updateNextButton();
	}

	final void updateNextButton() {
		String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		Logger.debug("test", "next is enable:" + nextButton.isEnabled());
	}

	/**
	 * Needs an 11-character phone before handing off; an empty phone and a wrong-length phone get
	 * separate toasts.
	 */
	private void onForgotPasswordClick() {
		String phone = phoneEdit.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (phone.length() != 11) {
			showToast("请输入正确的手机号");
		} else {
			callback.onForgotPasswordRequested(phone);
		}
	}

	final void submitLogin() {
		String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		if (StringUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (phone.length() != 11) {
			showToast("请输入正确的手机号");
		} else {
			// Only results 2 and 3 stop the login, each with its own toast; any other result goes
			// on to the request. The minimum shown in the toast is the literal 6.
			int result = Password.check(password);
			if (result == 2) {
				showToast("请输入登录密码");
			} else if (result == 3) {
				showToast(String.format("登录密码不得少于%s位", 6));
			} else {
				// Created once and reused across attempts; LoginResultCallback dismisses it.
				if (loadingDialog == null) {
					loadingDialog = CustomProgressDialog.create(getActivity(), "", "登录中...");
				}
				loadingDialog.show();
				presenter.login(phone, password, new LoginResultCallback(this));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_phone, container, false);

		phoneEdit = (EditText) view.findViewById(R.id.login_phone);
		passwordEdit = (EditText) view.findViewById(R.id.login_phone_password);
		forgetButton = view.findViewById(R.id.login_phone_password_forget);

		setupTitleBar();

		TextWatcher textWatcher = new LoginTextWatcher(this);
		phoneEdit.addTextChangedListener(textWatcher);
		// Prefills the phone of the account the app currently holds, if there is one.
		Account account = AppManager.getInstance().getAccount();
		if (account != null) {
			phoneEdit.setText(account.getPhone());
		}
		passwordEdit.addTextChangedListener(textWatcher);
		forgetButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels in-flight requests, including a login whose callback would use this fragment.
		presenter.cancelAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_phone_password_forget:
				onForgotPasswordClick();
				break;
		}
	}
}
