/*
 * Delayed task posted by submitVerify. It closes the progress dialog, copies the current phone and
 * code text into the fragment's verify record, and sends that record for verification; without a
 * record it shows a toast instead.
 */
package com.sydenia.warmup.ui.activity.login;

class RegisterVerifyRunnable implements Runnable {

    final RegisterPhoneFragment fragment;

    RegisterVerifyRunnable(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Dismissed first, so the dialog closes on both paths below.
        fragment.progressDialog.dismiss();

        String phone = fragment.phoneInput.getText().toString();
        String code = fragment.verifyInput.getText().toString();

        if (null != fragment.verify) {
            // The record takes the current field text. If the phone was edited after the code was
            // sent, the edited number is the one submitted.
            fragment.verify.setPhone(phone);
            fragment.verify.setVerify(code);

            fragment.accountApi.verifyRegisterCode(fragment.verify, new RegisterVerifyResultCallback(this));
        } else {
            fragment.showToast("输入验证码错误或已过期");
            return;
        }
    }
}
