/*
 * Screen for writing a reply to a comment. It reads the comment id and the commented user's name
 * from the intent, and puts that name in the top-bar title. It adds a publish button whose
 * RevertSubmitClickListener receives this activity. The input, loader and commentId fields are
 * package-visible, and onDestroy cancels the loader's pending requests.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class CommentRevertActivity extends BaseActivity {
	@BindView(resId = R.id.classes_comment_revert) EditText contentInput;
	TeacherCommentApi loader;
	long      commentId;

    private String headImage;

	private TextView sendButton;

	private void initView() {
		String userName = getIntent().getStringExtra("param_uses_name");
		getTopBar().setCenterTitle("回复" + userName);
		sendButton = getTopBar().addRightTextButton("发布", new RevertSubmitClickListener(this));

	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_revert);
		loader = new TeacherCommentApi(this);
		// Stays -1 when the intent carries no comment id.
		commentId = getIntent().getLongExtra("param_comment_id", -1L);
        headImage = getIntent().getStringExtra("param_classes_head_img");
		initView();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		loader.cancelAll();
	}
}
