/*
 * Adapter that draws teacher comments as list rows and keeps a CommentItemViewHolder in each row's
 * tag for reuse. The list starts empty and setComments replaces it whole. setComments does not
 * call notifyDataSetChanged. The constructor reads the current account id and keeps -1 when
 * AppManager has no account.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private List<TeacherCommentListModel> comments      = new ArrayList<>(0);
	private long                  accountId     = -1;
	private LayoutInflater inflater;
	private Context        context;
	private CommentCallback listener;

	private int currentPosition = 0;


	public CommentListAdapter(Context context, CommentCallback listener) {
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		Account account = AppManager.getInstance().getAccount();
		if (account != null) {
			this.accountId = account.getId();
		}
	}

	public void setComments(List<TeacherCommentListModel> comments) {
		// Keeps a reference to the given list itself, so later changes to it show on the next
		// redraw. A null list would make getCount throw.
		this.comments = comments;
	}

	@Override public int getCount() {
		return comments.size();
	}

	@Override public Object getItem(int position) {
		return comments.get(position);
	}

	@Override public long getItemId(int position) {
		// Row ids are the comment ids from the model, not positions.
		return comments.get(position).getId();
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemViewHolder holder;
		// A row is inflated and injected only when no recycled view is offered; recycled rows
		// already carry their holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_comment_classes_list_item, parent, false);
			holder = new CommentItemViewHolder(this);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (CommentItemViewHolder) convertView.getTag();
		}
		TeacherCommentListModel comment = comments.get(position);
		ImageHelper.display(AvatarHelper.getImageUrl(context, holder.userIcon, comment.getUser().getAvatar()),
				holder.userIcon);
		holder.commenterName.setText(comment.getUser().getName());
		holder.classesName.setText(comment.getClasses().getTitle());
		holder.classesScoreBar.setRating(comment.getScore());
		holder.contentText.setText(comment.getContent());
		// Uses the same rule as the detail header: today's comments show only the time, older ones
		// add month and day.
		String format = DateUtils.isToday(comment.getCtimetamp()) ? "HH:mm:ss"
				: "MM-dd HH:mm:ss";
		holder.timeText.setText(DateUtils.format2(comment.getCtimetamp(), format));
		holder.replyText.setText("回复(" + String.valueOf(comment.getReply_count()) + ")");
		return convertView;
	}

}
