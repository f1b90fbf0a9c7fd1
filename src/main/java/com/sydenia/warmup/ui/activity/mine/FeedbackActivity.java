/*
 * Feedback screen: the top bar's send button leads to submitFeedback, which refuses empty text.
 * Otherwise it cancels earlier requests and sends the text through UserApi with
 * FeedbackSubmitCallback. The counter starts at 255, and FeedbackTextWatcher is attached to the
 * input. Requests still open are cancelled in onDestroy.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

public class FeedbackActivity extends BaseActivity {

    private UserApi feedbackApi;

    @BindView(resId = R.id.feedback_content)
    private EditText contentInput;

    @BindView(resId = R.id.text_count_left)
    TextView countLeftText;

    final void submitFeedback() {
        // Only zero length is rejected, so text of just spaces is still sent.
        if (contentInput.getText().length() <= 0) {
            showToast("请输入内容");
        } else {
            // Earlier requests from this client are cancelled before the new one goes out.
            feedbackApi.cancelAll();
            feedbackApi.submitFeedback(contentInput.getText().toString(), new FeedbackSubmitCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopBarHelper helper = getTopBar();
        helper.setCenterTitle("用户反馈");
        helper.addRightTextButton("发送", new FeedbackBackClickListener(this));
        setContentView(R.layout.activity_freeback);
        feedbackApi = new UserApi(this);
        countLeftText.setText(String.valueOf(255));
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedbackApi.cancelAll();
    }
}
