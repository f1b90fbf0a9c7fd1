/*
 * Form for rating a teacher on three scores and writing a text comment. Each rating bar gets its
 * own listener class holding this activity, and the top-bar "完成" button gets
 * PostCommentClickListener. The score, content and id fields are package-visible, with content
 * starting null and each score at 0.0. The class and user ids come from the intent and are -1 when
 * missing. onDestroy cancels the loader's pending requests.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.ui.activity.BaseActivity;

/**
 * 教师评价页
 */
public class PostTeacherCommentActivity extends BaseActivity {
	@BindView(resId = R.id.post_teacher_comment_skill_score) TextView skillScoreText;
	@BindView(resId = R.id.post_teacher_comment_express_score) TextView expressScoreText;
	@BindView(resId = R.id.post_teacher_comment_environment_score) TextView environmentScoreText;
	@BindView(resId = R.id.post_teacher_comment_skill_score_bar) private      RatingBar skillBar;
	@BindView(resId = R.id.post_teacher_comment_express_score_bar) private      RatingBar expressBar;
	@BindView(resId = R.id.post_teacher_comment_environment_score_bar) private      RatingBar environmentBar;
	@BindView(resId = R.id.post_teacher_comment_revert) EditText                contentInput;
	TextView          submitButton;
	TeacherCommentApi loader;
	long              classesId;
	long              userId;
	String content          = null;
	float  skillScore       = 0.0f;
	float  expressScore     = 0.0f;
	float  environmentScore = 0.0f;

	private void initActionBar() {
		getTopBar().setCenterTitle("教师评价");
		submitButton = getTopBar().addRightTextButton("完成", new PostCommentClickListener(this));

	}

	public void setupRatingBars() {
		skillBar.setOnRatingBarChangeListener(new FirstRatingListener(this));
		expressBar.setOnRatingBarChangeListener(new SecondRatingListener(this));
		environmentBar.setOnRatingBarChangeListener(new ThirdRatingListener(this));
	}


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_post_teacher_comment);
		classesId = getIntent().getLongExtra("param_classes_id", -1L);
		// The user id is read under the plain key "userid", unlike the "param_" keys used for the
		// class id.
		userId = getIntent().getLongExtra("userid", -1L);
		loader = new TeacherCommentApi(this);
		setupRatingBars();
		initActionBar();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		loader.cancelAll();
	}
}
