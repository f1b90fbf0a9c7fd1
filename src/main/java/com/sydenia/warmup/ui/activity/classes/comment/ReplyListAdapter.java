/*
 * Renders the replies of a comment as list rows and wires their clicks. bindView draws the
 * author's round avatar, shows a reply button only on other users' replies, formats the time and
 * builds spanned text with clickable user names. Avatar and name clicks go to openUserProfile,
 * while the reply button hands off to the ReplyActionListener given at construction. addReply
 * appends a reply locally and redraws.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.comment.Reply;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.Date;
import java.util.List;

public class ReplyListAdapter extends ItemListAdapter<Reply> {


    /**
     * Package-private so ReplyButtonClickListener can call it directly.
     */
    ReplyActionListener replyListener;

    public ReplyListAdapter(Context context, List<Reply> replys, ReplyActionListener replyListener) {
        super(context, replys);
        this.replyListener = replyListener;
    }


    /**
     * Builds the user info intent for the id, adds the name as the userName extra and starts it
     * from the adapter's context.
     */
    final void openUserProfile(long id, String userName) {
        Intent intent = ActivityIntents.getUserInfoIntent(this.context, id);
        intent.putExtra("userName", userName);
        this.context.startActivity(intent);
    }

    /**
     * Produces name, colon, then content, with one click span over the name and colon; for user Bo
     * the span covers indexes 0 to 3, the end being exclusive.
     */
    private SpannableStringBuilder buildReplyWithNameSpan(Reply reply) {

        SpannableStringBuilder sp = new SpannableStringBuilder();
        SpannableString author = new SpannableString(reply.getUser().getName() + ":");
        sp.append(author);
        sp.append(reply.getContent());

        sp.setSpan(new ReplyAuthorSpan(this, reply), 0, author.length(), 0);
        return sp;
    }

    private SpannableStringBuilder buildReplyToSpan(Reply reply) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        SpannableString author = new SpannableString(reply.getUser().getName());
        sp.append(author);
        sp.append("");
        // Records where the target name starts, after everything appended so far, so the second
        // span lands on it.
        int toStart = sp.length();
        SpannableString to = new SpannableString(reply.getUser_reply().getName());
        sp.append(to + ":");

        sp.append(reply.getContent());

        // Clickable links on the replying user and on the user being replied to
        sp.setSpan(new ReplyAuthorLinkSpan(this, reply), 0, author.length(), 0);
        // This span's length comes from the target name alone, so the colon appended after it
        // stays outside the link.
        sp.setSpan(new ReplyTargetSpan(this, reply), toStart, toStart + to.length(), 0);
        return sp;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.fragment_comment_reply_list_item;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        Reply item = items.get(position);

        // The avatar view is looked up, its URL comes from AvatarHelper with the author's avatar
        // value, and the image is drawn as a circle.
        ImageHelper.displayCircle(AvatarHelper.getImageUrl(this.context, holder.<ImageView>findView(R.id.comment_list_item_user_icon), item.getUser().getAvatar()), holder.<ImageView>findView(R.id.comment_list_item_user_icon));

        holder.<ImageView>findView(R.id.comment_list_item_user_icon).setOnClickListener(new ReplyAvatarClickListener(this, item));

        // Visibility is set in both branches so a recycled row never keeps the previous row's
        // reply button state.
        if (AppManager.getInstance().getCurrentUser().getId() != item.getUser().getId()) {
            holder.<TextView>findView(R.id.comment_list_item_reply).setOnClickListener(new ReplyButtonClickListener(this, item));
            holder.<TextView>findView(R.id.comment_list_item_reply).setVisibility(View.VISIBLE);
        } else {
            holder.<TextView>findView(R.id.comment_list_item_reply).setVisibility(View.GONE);
        }

        // With a timestamp the pattern depends on whether it is today; without one the current
        // time is shown instead.
        if (item.getCtimetamp() != null) {
            String pattern = DateUtils.isToday(item.getCtimetamp()) ? "" : "";

            holder.<TextView>findView(R.id.comment_list_item_time).setText(DateUtils.format2(item.getCtimetamp(), pattern));

        } else {

            holder.<TextView>findView(R.id.comment_list_item_time).setText(DateUtils.format2(new Date(), ""));

        }

        // A reply with no target user gets author and content text; a reply to someone gets two
        // clickable names. LinkMovementMethod is needed for the spans to receive clicks.
        if (item.getUser_reply() == null) {
            StringUtils.colorize("[" + item.getUser().getName() + ": ]" + item.getContent(), this.context, new int[]{R.color.text_66ccff});
            holder.<TextView>findView(R.id.comment_list_item_content).setText(buildReplyWithNameSpan(item));
            holder.<TextView>findView(R.id.comment_list_item_content).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            StringUtils.colorize("[" + item.getUser().getName() + "" + item.getUser_reply().getName() + "]: " + item.getContent(), this.context, new int[]{R.color.text_66ccff});
            holder.<TextView>findView(R.id.comment_list_item_content).setText(buildReplyToSpan(item), TextView.BufferType.SPANNABLE);
            holder.<TextView>findView(R.id.comment_list_item_content).setMovementMethod(LinkMovementMethod.getInstance());
        }

        return view;
    }

    /**
     * Appends to the adapter's item list and redraws; no request is made.
     */
    public void addReply(Reply reply) {
        items.add(reply);
        notifyDataSetChanged();


    }
}
