/*
 * Holds the views of one comment list row, filled by the library's BindView annotation injection
 * from each field's resource id, plus the list adapter that created it.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

public class CommentItemViewHolder {
    /**
     * Kept as a back-reference only; nothing in this class reads it.
     */
    final CommentListAdapter injector;
    @BindView(resId = R.id.comment_list_item_user_icon)
    public ImageView userIcon;
    @BindView(resId = R.id.comment_list_item_commenter)
    public TextView commenterName;
    @BindView(resId = R.id.comment_list_item_classes)
    public TextView classesName;
    @BindView(resId = R.id.comment_list_classes_score_star)
    public RatingBar classesScoreBar;
    @BindView(resId = R.id.comment_list_item_content)
    public TextView contentText;
    @BindView(resId = R.id.comment_list_item_time)
    public TextView timeText;
    @BindView(resId = R.id.comment_list_item_reply)
    public TextView replyText;

    public CommentItemViewHolder(CommentListAdapter injector) {
        this.injector = injector;

    }

}
