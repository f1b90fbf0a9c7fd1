/*
 * Password step of registration. The phone and token arrive in the arguments bundle, and the
 * listener is set directly by newInstance. Text changes in the password field go to a
 * RegisterPasswordTextWatcher, and the toolbar next button calls submitRegister. submitRegister
 * validates the input, shows a progress dialog and sends the register request;
 * PasswordRegisterCallback closes the dialog and hands the new account to listener.
 */
package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.user.Password;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

public class RegisterPasswordFragment extends BaseFragment implements View.OnClickListener {

    private UserApi accountApi;

    private View nextButton;

    @BindView(resId = R.id.register_phone_password1)
    private EditText passwordInput;

    /**
     * Both are filled from the arguments in onCreateView, so they stay null until the view has
     * been created.
     */
    private String phone;
    private String token;

    private static final String PARAM_PHONE = "param_phone";
    private static final String PARAM_TOKEN = "param_token";

    public static RegisterPasswordFragment newInstance(String phone, String token, RegisterAccountListener listener) {
        Bundle args = new Bundle();
        args.putString(PARAM_PHONE, phone);
        args.putString(PARAM_TOKEN, token);

        RegisterPasswordFragment fragment = new RegisterPasswordFragment();
        fragment.setArguments(args);
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountApi = new UserApi(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        // The arguments must exist: this line fails if the fragment was not built through
        // newInstance.
        phone = args.getString(PARAM_PHONE);
        token = args.getString(PARAM_TOKEN);

        // Runs before inflation, but it touches only the toolbar, not views from this layout.
        initToolbar();

        View layout = inflateView(R.layout.fragment_register_phone, container, false);
        ViewInjector.inject(this, layout);

        passwordInput.addTextChangedListener(new RegisterPasswordTextWatcher(this));

        return layout;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initToolbar() {
        TopBarHelper topBar = getTitleBar();
        topBar.init();
        topBar.setCenterTitle("输入密码");
        nextButton = topBar.addRightTextButton("下一步", new PasswordNextListener(this));
        // Starts disabled; updateNextButton enables it as soon as the password field is not empty.
        nextButton.setEnabled(false);
    }


    /**
     * Enables next for any non-empty text. The length rule is applied only later, in
     * submitRegister.
     */
    final void updateNextButton() {
        String password = passwordInput.getText().toString();

        if (StringUtils.isEmpty(password)) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Created on the first submit and reused; PasswordRegisterCallback dismisses it.
     */
    CustomProgressDialog progressDialog;

    final void submitRegister() {
        String password = passwordInput.getText().toString();

        // Only results 2 and 3 stop the submit, each with its own toast; every other result
        // continues to the token check.
        int code = Password.check(password);
        if (code == 2) {
            showToast("请输入登录密码");
            return;
        }
        if (code == 3) {
            showToast(String.format("登录密码不得少于%s位", 6));
            return;
        }
        // An empty token from the arguments stops the request before anything is sent.
        if (TextUtils.isEmpty(token)) {
            showToast("token 非法");
            return;
        }

        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.create(getActivity(), "", "提交中...");
        }
        progressDialog.show();
        accountApi.register(phone, password, token, new PasswordRegisterCallback(this));
    }

    /**
     * Set only by newInstance; PasswordRegisterCallback calls it with the new account.
     */
    RegisterAccountListener listener;
}
