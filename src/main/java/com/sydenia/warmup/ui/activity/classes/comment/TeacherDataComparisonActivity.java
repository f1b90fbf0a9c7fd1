/*
 * Shows a teacher's overall score and three sub-scores, each compared with the industry. The
 * account comes serialized from the intent, and loadData asks the API for comparison data with
 * TeacherDataComparisonCallback. bindData reads the package-visible comparison field together with
 * the account, so comparison must be set before bindData runs. bindData expects the industry list
 * to hold at least three entries in a fixed order: index 0 fills the skill views, 1 the expression
 * views and 2 the environment views.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.comment.TeacherDateComparisonModel;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class TeacherDataComparisonActivity extends BaseActivity {
	private TeacherCommentApi         loader;
	private Account                   account;
	TeacherDateComparisonModel comparison;
	@BindView(resId = R.id.teacher_assess_icon) private      ImageView  avatarView;
	@BindView(resId = R.id.teacher_assess_name) private      TextView   nameText;
	@BindView(resId = R.id.teacher_assess_introduce) private TextView   introduceText;
	@BindView(resId = R.id.teacher_assess_score) private     TextView   scoreText;
	@BindView(resId = R.id.skill_score) private              TextView   skillScoreText;
	@BindView(resId = R.id.express_score) private            TextView   expressScoreText;
	@BindView(resId = R.id.environment_score) private        TextView   environmentScoreText;
	@BindView(resId = R.id.skill_comparison) private         TextView   skillComparisonText;
	@BindView(resId = R.id.express_comparison) private       TextView   expressComparisonText;
	@BindView(resId = R.id.environment_comparison) private   TextView   environmentComparisonText;

	private void loadData() {
		// Drops this loader's pending requests before starting the new one.
		loader.cancelAll();
		loader.getDateComparison(account.getId(), new TeacherDataComparisonCallback(this));
	}

	final void bindData() {
		ImageHelper.display(AvatarHelper.getImageUrl(this, avatarView, account.getAvatar()), avatarView);
		nameText.setText(account.getName());
		introduceText.setText(account.getFormatSignature());
		scoreText.setText(String.valueOf(comparison.getScore()));
		skillScoreText.setText(String.valueOf(comparison.getIndustry().get(0).getScore()));
		expressScoreText.setText(String.valueOf(comparison.getIndustry().get(1).getScore()));
		environmentScoreText.setText(String.valueOf(comparison.getIndustry().get(2).getScore()));
		// A positive percent shows "高于同行业 N%", so 12 gives "高于同行业 12%", and colors both the
		// comparison text and the score text. A negative percent shows "暂无评价" and hides the score
		// view. A percent of exactly 0 changes neither view, so the layout's defaults stay.
		if (comparison.getIndustry().get(0).getPercent() > 0) {
			skillComparisonText.setText("高于同行业 "
					+ String.valueOf(comparison.getIndustry().get(0).getPercent())
					+ "%");
			skillComparisonText.setTextColor(getResources().getColor(R.color.text_f5a623));
			skillScoreText.setTextColor(getResources().getColor(R.color.text_f5a623));
		} else if (comparison.getIndustry().get(0).getPercent() < 0) {
			skillComparisonText.setText("暂无评价");
			skillScoreText.setVisibility(View.GONE);
		}
		// Same rule for index 1, the expression score.
		if (comparison.getIndustry().get(1).getPercent() > 0) {
			expressComparisonText.setText("高于同行业 "
					+ String.valueOf(comparison.getIndustry().get(1).getPercent())
					+ "%");
			expressComparisonText.setTextColor(getResources().getColor(R.color.text_f5a623));
			expressScoreText.setTextColor(getResources().getColor(R.color.text_f5a623));
		} else if (comparison.getIndustry().get(1).getPercent() < 0) {
			expressComparisonText.setText("暂无评价");
			expressScoreText.setVisibility(View.GONE);
		}
		// Same rule for index 2, the environment score.
		if (comparison.getIndustry().get(2).getPercent() > 0) {
			environmentComparisonText.setText("高于同行业 "
					+ String.valueOf(comparison.getIndustry().get(2).getPercent())
					+ "%");
			environmentComparisonText.setTextColor(getResources().getColor(R.color.text_f5a623));
			environmentScoreText.setTextColor(getResources().getColor(R.color.text_f5a623));
		} else if (comparison.getIndustry().get(2).getPercent() < 0) {
			environmentComparisonText.setText("暂无评价");
			environmentScoreText.setVisibility(View.GONE);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_score);
		loader = new TeacherCommentApi(this);
		getTopBar().setCenterTitle("评分");
		// A missing extra leaves account null, and the getId call in loadData would throw.
		account = (Account) getIntent().getSerializableExtra("param_account");
		loadData();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		loader.cancelAll();
	}
}
