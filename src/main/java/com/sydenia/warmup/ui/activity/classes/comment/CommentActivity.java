/*
 * Shows a pull-to-refresh list of one account's comments, with the account id taken from the
 * launching intent, and offers detail, report and copy actions for each item. setupList wires the
 * pull header, item click and long-click listeners and the adapter to helper classes that each
 * hold this activity. loadComments asks TeacherCommentApi for the comments and passes a
 * CommentListCallback. The action methods read the comments field by position, so it must be
 * filled before any item is acted on.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.content.ClipboardManager;
import android.os.Bundle;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;

import java.util.List;

/**
 * 教师的所有评论
 */
public class CommentActivity extends BaseActivity {

	@BindView(resId = R.id.classes_comment_list)
	RefreshListView              commentList;
	CommentListAdapter           adapter;
	List<TeacherCommentListModel> comments;
	private long            accountId;
	private TeacherCommentApi commentLoader;

	// positions are offset by one because of the list header
	void openDetail(int position) {
		startActivity(ActivityIntents.getCommentDetailIntent(this, comments.get(position - 1), -1));
	}

	void openRevert(int position) {
		startActivity(ActivityIntents.getReportIntent(this, 0, comments.get(position - 1).getId(),
				comments.get(position - 1).getContent()));
	}

	/**
	 * The text is trimmed before it goes to the clipboard, and a null content would throw at trim.
	 */
	final void copy(int position) {
		String content = comments.get(position - 1).getContent();
		ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		myClipboard.setText(content.trim());
		showToast("复制成功");
	}

	private void setupList() {
		commentLoader = new TeacherCommentApi(this);
		adapter = new CommentListAdapter(this, new CommentActionHandler(this));
		commentList.setHeader(LoadViewFactory.createPullHeader(), new CommentRefreshListener(this), true);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		commentList.setOnItemLongClickListener(new CommentItemLongClickListener(this));
		commentList.setAdapter(adapter);
	}

	final void loadComments() {
		commentLoader.getTeacherComments(accountId, new CommentListCallback(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_classes_comment_list);
		// A missing extra leaves accountId at -1, and loadComments still sends that value to the
		// loader.
		accountId = getIntent().getLongExtra("param_accountid", -1L);
		setupList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any comment request still pending from loadComments.
		commentLoader.cancelAll();
	}
}
