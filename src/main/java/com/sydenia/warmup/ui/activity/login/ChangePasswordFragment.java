/*
 * Lets the user enter a new password and sends it, together with the phone and token read from the
 * fragment arguments, to UserApi.resetPassword. The title bar's "完成" button reaches submitPassword
 * through ActionClickListener, and submitPassword checks the password locally before any request
 * is made. The outcome is handled by a ResultCallback built on this fragment. The arguments are
 * read only in onCreateView, so the fragment has to be built with newInstance, which also sets the
 * callback outside the arguments.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.user.Password;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;
import com.sydenia.warmup.ui.web.BaseFragment;

/**
 * Last step of password recovery: a new password for the phone whose code was verified, sent with
 * the token issued after verifying.
 */
public class ChangePasswordFragment extends BaseFragment {
	/**
	 * Keys under which newInstance stores the phone and the token and onCreateView reads them
	 * back.
	 */
	private final static String PARAM_PHONE = "param_phone";
	private final static String PARAM_TOKEN = "param_token";

	@BindView(resId = R.id.login_phone_password_reset)
	private EditText passwordEdit;

	/**
	 * Created in onCreate for the host activity; onDestroyView cancels its pending calls.
	 */
	private UserApi userService;
	private String phone;
	private String token;
	/**
	 * Package-private, so other classes in this package can reach the dialog and the callback.
	 */
	CustomProgressDialog loadingDialog;
	ActionListener callback;

	public static ChangePasswordFragment newInstance(String phone, String token, ActionListener callback) {
		Bundle arguments = new Bundle();
		arguments.putString(PARAM_PHONE, phone);
		arguments.putString(PARAM_TOKEN, token);

		ChangePasswordFragment fragment = new ChangePasswordFragment();
		fragment.setArguments(arguments);
		// The callback is kept on the instance only, not in the arguments Bundle.
		fragment.callback = callback;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userService = new UserApi(getActivity());
	}

	private void setupTitleBar() {
		TopBarHelper helper = getTitleBar();
		helper.init();
		helper.setCenterTitle("重置密码");
		helper.addRightTextButton("完成", new ActionClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle arguments = getArguments();
		// Read again each time the view is built, so both values are set before any submit.
		phone = arguments.getString(PARAM_PHONE);
		token = arguments.getString(PARAM_TOKEN);
		setupTitleBar();

		View view = inflateView(R.layout.fragment_login_phone_password_reset, container, false);
		// Fills the @BindView fields; passwordEdit stays null until this runs, so submitPassword
		// needs the view to exist.
		ViewInjector.inject(this, view);
		return view;
	}

	final void submitPassword() {
		String password = passwordEdit.getText().toString();
		// Password.check codes: 2 means empty and 3 means too short (under 6).
		int result = Password.check(password);
		// Neither failing code sends a request; every other code counts as valid.
		if (result == 2) {
			showToast("请输入新密码");
		} else if (result == 3) {
			// Formats the minimum into the message, giving "密码不得少于6位".
			showToast(String.format("密码不得少于%s位", 6));
		} else {
			if (loadingDialog == null) {
				// Created once, then reused. ResultCallback dismisses it.
				loadingDialog = CustomProgressDialog.create(getActivity(), "", "提交中...");
			}
			loadingDialog.show();
			// The dialog is shown before the request goes out, so it stays up until ResultCallback
			// handles the reply.
			userService.resetPassword(phone, token, password, new ResultCallback(this));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels a pending reset so its callback does not reach a fragment without views.
		userService.cancelAll();
	}
}
