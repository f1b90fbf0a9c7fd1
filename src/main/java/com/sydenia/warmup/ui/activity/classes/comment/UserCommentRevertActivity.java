/*
 * Screen for answering a specific user's reply on a comment. It reads the comment id, the reply id
 * and the replied-to user id from the intent, each -1 when missing, and puts the other user's name
 * in the title. The publish button's ReplySubmitClickListener receives this activity and that
 * name, and reads the package-visible fields. onDestroy cancels pending loader requests.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class UserCommentRevertActivity extends BaseActivity {
	@BindView(resId = R.id.classes_comment_revert) EditText contentInput;
	TeacherCommentApi loader;
	private long      userId;
	long              commentId;
	private TextView  sendButton;
	long              commentReplyId;
	long              replyUserId;

	private void initView() {
		String userName = getIntent().getStringExtra("param_other_use_name");
		getTopBar().setCenterTitle("回复" + userName);
		sendButton = getTopBar()
				.addRightTextButton("发布", new ReplySubmitClickListener(this, userName));

	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_revert);
		loader = new TeacherCommentApi(this);
		// Read from "param_uses_id" and kept private, unlike the package-visible ids below.
		userId = getIntent().getLongExtra("param_uses_id", -1L);
		commentId = getIntent().getLongExtra("param_comment_id", -1L);
		commentReplyId = getIntent().getLongExtra("param_comment_reply_id", -1L);
		replyUserId = getIntent().getLongExtra("param_reply_user_id", -1L);
		initView();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		loader.cancelAll();
	}
}
