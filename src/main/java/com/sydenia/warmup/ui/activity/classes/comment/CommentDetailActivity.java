/*
 * Shows one comment as a header above its replies, and lets the user reply to the comment or to
 * another reply. The comment arrives serialized in the intent, and bindHeader fills the header
 * views from it. loadReplies requests the replies and picks a load or a reload callback by whether
 * commentId is -1. Replies are written in screens started for result. Code 1 is a reply to the
 * comment and code 2 a reply to a user; onActivityResult turns the returned extras into a Reply by
 * the logged-in account and appends it to replyAdapter.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.TeacherCommentApi;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.model.comment.TeacherCommentRevertModel;
import com.sydenia.warmup.model.pojo.comment.Reply;
import com.sydenia.warmup.model.pojo.comment.UserReply;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

	@BindView(resId = R.id.classes_comment_list) private      ListView     replyList;
	@BindView(resId = R.id.classes_comment_revert_btn) private TextView         revertButton;
	private CommentItemViewHolder  headerHolder;
	private CommentListAdapter     commentAdapter;
	TeacherCommentRevertModel revertModel;
	ReplyListAdapter  replyAdapter;
	private TeacherCommentListModel comment;
	private TeacherCommentApi       commentLoader;

	private long commentId;

	/**
	 * Request code 2 sends the result to buildUserReply in onActivityResult.
	 */
	void openRevertForResult(String content, long id, long userId) {
		Intent intent = ActivityIntents.getCommentRevertIntent(this, comment.getId(), content, id, userId);
		startActivityForResult(intent, 2);
	}


	/**
	 * Builds a Reply from the "reply_content" extra and the current AppManager account, so the new
	 * reply can be appended to the list at once.
	 */
	private Reply buildSelfReply(Intent data) {
		String content = data.getStringExtra("reply_content");
		String name = AppManager.getInstance().getAccount().getName();
		String avatar = AppManager.getInstance().getAccount().getAvatar();
		long id = AppManager.getInstance().getAccount().getId();
		Account account = new Account(name, avatar, id);
		account.setAvatar(avatar);
		account.setName(name);
		account.setId(id);
		Reply reply = new Reply(account, content);
		reply.setUser(account);
		reply.setContent(content);
		return reply;
	}

	/**
	 * Like buildSelfReply, but also attaches a UserReply naming the replied-to user from the
	 * "param_other_use_name" and "param_reply_user_id" extras. A missing user id gives -1.
	 */
	private Reply buildUserReply(Intent data) {
		String content = data.getStringExtra("reply_content");
		String userName = data.getStringExtra("param_other_use_name");
		String name = AppManager.getInstance().getAccount().getName();
		String avatar = AppManager.getInstance().getAccount().getAvatar();
		long replyId = data.getLongExtra("param_reply_user_id", -1);
		long id = AppManager.getInstance().getAccount().getId();
		Account account = new Account(name, avatar, id);
		UserReply userReply = new UserReply(userName, replyId);
		userReply.setName(userName);
		userReply.setId(replyId);
		account.setAvatar(avatar);
		account.setName(name);
		account.setId(id);
		Reply reply = new Reply(account, content);
		reply.setUser(account);
		reply.setContent(content);
		reply.setUser_reply(userReply);
		return reply;
	}

	private void bindHeader() {
		getTopBar().setCenterTitle("评价详情");
		ImageHelper.display(AvatarHelper.getImageUrl(this, headerHolder.userIcon, comment.getUser().getAvatar()),
				headerHolder.userIcon);
		headerHolder.commenterName.setText(comment.getUser().getName());
		headerHolder.classesName.setText(comment.getClasses().getTitle());
		headerHolder.classesScoreBar.setRating(comment.getScore());
		headerHolder.contentText.setText(comment.getContent());
		// For a comment from today only hour, minute and second are shown; older comments also
		// show month and day.
		String format = DateUtils.isToday(comment.getCtimetamp()) ? "HH:mm:ss" : "MM-dd HH:mm:ss";
		headerHolder.timeText.setText(DateUtils.format2(comment.getCtimetamp(), format));
		headerHolder.replyText.setText("回复(" + String.valueOf(comment.getReply_count()) + ")");
	}

	private void loadReplies() {
		// commentId is -1 when the "param_comment_id" extra is absent. In that case the serialized
		// comment's id is used with the load callback; otherwise the given id is used with the
		// reload callback.
		if (commentId == -1) {
			commentLoader.replyCommentWithType(comment.getId(),2,
					new CommentDetailLoadCallback(this));
		}
		else {
			commentLoader.replyCommentWithType(commentId,2,
					new CommentDetailReloadCallback(this));
		}
	}

	private void openReply() {
		Intent intent = ActivityIntents.getCommentReplyIntent(this,
				comment.getUser().getName(),
				comment.getId(),
				comment.getUser().getAvatar());
		startActivityForResult(intent, 1);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK, such as a cancelled reply screen, adds nothing.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					Reply reply = buildSelfReply(data);
					replyAdapter.addReply(reply);
				}
				break;

			case 2:
				if (resultCode == RESULT_OK) {
					if (resultCode == RESULT_OK) {
						Reply reply = buildUserReply(data);
						replyAdapter.addReply(reply);
					}
				}
				break;
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.classes_comment_revert_btn:
				openReply();
				break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_classes_comment_detail_list);
		commentAdapter = new CommentListAdapter(this, null);
		// The header holder is injected from the activity's own layout, so bindHeader can use the
		// same field names as a list row.
		headerHolder = new CommentItemViewHolder(commentAdapter);
		replyAdapter = new ReplyListAdapter(this, null, new CommentDetailReplyListener(this));
		commentLoader = new TeacherCommentApi(this);
		ViewInjector.inject(headerHolder, this);

		// This must be read before bindHeader and loadReplies, which both dereference it; a
		// missing extra leaves it null.
		comment = (TeacherCommentListModel) getIntent()
				.getSerializableExtra("param_comment");
		revertButton.setOnClickListener(this);
		commentId = getIntent().getLongExtra("param_comment_id", -1L);

		bindHeader();
		loadReplies();
		replyList.setAdapter(replyAdapter);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		commentLoader.cancelAll();
	}
}
