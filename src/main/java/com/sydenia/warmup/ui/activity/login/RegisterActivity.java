package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * Registration by phone in three steps: phone and code, password, then the profile completion,
 * after which the app restarts logged in.
 */
public class RegisterActivity extends BaseActivity {

    private RegisterPhoneFragment phoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onAccountRegistered can still reach its countdown after later steps
        // replaced it.
        phoneFragment = RegisterPhoneFragment.newInstance(new RegisterVerifyForwarder(this));
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, phoneFragment)
                .commit();
    }

    /**
     * The phone is verified: the password step gets the phone and the post-verify token.
     */
    final void showVerifyStep(String phone, String token) {
        // On the back stack, so back from the password step returns to the phone step.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, RegisterPasswordFragment.newInstance(phone, token, new RegisterAccountForwarder(this)))
                .addToBackStack(null)
                .commit();
    }

    /**
     * The new account is the session's account before the completion step, which edits a copy of
     * it. No back stack entry: the account exists now, so there is no way back to the password.
     */
    final void onAccountRegistered(Account account) {
        AppManager.getInstance().saveAccount(account);
        // The pop shows the phone step again for a moment, which starts a countdown of its own
        // that its onDestroy stops; the one it ran before stops here.
        phoneFragment.countdown.cancel();
        // Drops the password step's entry before the completion step replaces what the pop shows.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, CompleteUserInfoFragment.newInstance(new RegisterLoginForwarder(this)))
                .commit();
    }
}
