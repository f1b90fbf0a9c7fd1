package com.sydenia.warmup.ui.activity.login;

import android.os.Bundle;

import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * Binds (or re-binds) a phone to the account in "param_accountid". Opened at start for an account
 * without a phone, with "param_login_out_on_back" set: leaving without binding then logs out.
 */
public class ReBundleMobileActivity extends BaseActivity {

    private boolean loginOutOnBack;
    private long accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginOutOnBack = getIntent().getBooleanExtra("param_login_out_on_back", false);
        // -1 when the extra is absent; it goes to the fragment unchecked.
        accountId = getIntent().getLongExtra("param_accountid", -1);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, BindMobileFragment.newInstance(accountId, new MobileBoundListener(this)))
                .commit();
    }

    /**
     * The fragment has already stored the new phone and token on the session's account.
     */
    final void onMobileBound() {
        showToast("绑定成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (loginOutOnBack) {
            // Logging out runs before super.onBackPressed closes the screen, whether or not a bind
            // was started.
            logout();
        }
        super.onBackPressed();
    }
}
