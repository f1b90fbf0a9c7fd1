/*
 * Report screen where the user types a reason or picks one from a list, then submits it against a
 * comment or a class. submit first checks that some input exists and shows a non-cancelable
 * progress dialog. It then picks the API call by which id is nonzero, trying the comment id before
 * the class id. Each call has its own callback, and both dismiss the dialog on error.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.dialog.CustomProgressDialog;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity {

	@BindView(resId = R.id.report_title) private      TextView              titleText;
	@BindView(resId = R.id.report_content) private    EditText              contentInput;
	@BindView(resId = R.id.report_reason_list) private ListView              reasonList;
	private String            classesTitle;
	private TextView          submitButton;
	RefundReasonAdapter       reasonAdapter;
	private long              commentId;
	private long              classesId;
	CustomProgressDialog      progressDialog;
	private TeacherCommentApi loader;

	private void showTitle() {
		titleText.setText("举报内容 :" + classesTitle);
	}

	final void submit() {
		String content = contentInput.getText().toString();
		// Stops only when both the text and a selected reason are missing; either one alone lets
		// the report go on.
		if (StringUtils.isEmpty(content, true) && reasonAdapter.getSelectedReason() == null) {
			showToast("输入内容不能为空");
			return;
		}
		// The isShowing check avoids a second show when submit runs again while a request is
		// pending.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// a selected reason is used when no text was entered
		if (commentId != 0) {
			// Here only a zero-length text is replaced by the selected reason; the class branch
			// tests with StringUtils.isEmpty(content, true).
			if (content.isEmpty() && reasonAdapter.getSelectedReason() != null) {
				content = reasonAdapter.getSelectedReason();
			}
			loader.reportTeacher(commentId, content, new ReportCallback(this));
		} else if (classesId != 0) {
			if (StringUtils.isEmpty(content, true) && reasonAdapter.getSelectedReason() != null) {
				content = reasonAdapter.getSelectedReason();
			}
			loader.reportClass(classesId, content, new ReportDismissCallback(this));
		} else {
			// Reached only when both ids are 0; the dialog stays shown. A missing class id extra
			// gives -1, not 0.
			submitButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new TeacherCommentApi(this);
		classesTitle = getIntent().getStringExtra("param_classes_title");
		// A value of 0 means there is no comment to report, so submit falls through to the class
		// id.
		commentId = getIntent().getLongExtra("param_comment_id", 0L);
		classesId = getIntent().getLongExtra("param_classes_id", -1L);
		setContentView(R.layout.activity_report);
		getTopBar().setCenterTitle("举报");
		submitButton = getTopBar().addRightTextButton("提交", new ReportSubmitClickListener(this));
		reasonAdapter = new RefundReasonAdapter(this, this);
		reasonList.setAdapter(reasonAdapter);
		reasonList.setOnItemClickListener(new ReportReasonClickListener(this));
		showTitle();
		// Created once and reused by each submit. Because it is not cancelable, it stays on screen
		// until a callback dismisses it.
		progressDialog = CustomProgressDialog.create(this, "", "提交中...");
		progressDialog.setCancelable(false);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		loader.cancelAll();
	}
}
