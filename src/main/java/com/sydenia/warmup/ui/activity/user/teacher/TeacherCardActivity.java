/*
 * Shows a teacher's card for an Account passed in the starting intent under "param_account".
 * onCreate reads the account, styles the top bar, sets the layout, registers the video view's
 * click and then calls bindCard, which fills the background and circular avatar images, name,
 * certification text and rating. The bound view fields are used only after setContentView. Tapping
 * the video view builds an intent from the teacher's video value and starts it.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

public class TeacherCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(resId = R.id.teacher_card_background)
    private ImageView backgroundView;
    @BindView(resId = R.id.teacher_card_head)
    private ImageView headView;
    @BindView(resId = R.id.teacher_card_name)
    private TextView nameView;
    @BindView(resId = R.id.teacher_card_desc)
    private TextView descView;
    @BindView(resId = R.id.teacher_score_star)
    private RatingBar scoreBar;
    @BindView(resId = R.id.teacher_card_video)
    private TextView videoView;

    Account account;

    private void bindCard() {
        // The background image URL is built with two true flags, while the avatar below uses the
        // shorter overload and is drawn as a circle.
        ImageHelper.display(AvatarHelper.getImageUrl(this, backgroundView, account.getBackground(), true, true), backgroundView);
        ImageHelper.displayCircle(AvatarHelper.getImageUrl(this, headView, account.getAvatar()), headView);

        nameView.setText(account.getName());
        descView.setText(account.getCertDesc());
        // The rating comes from the nested teacher object of the account, so that object must be
        // present as well.
        scoreBar.setRating(account.getTeacher().getScore());
    }

    @Override
    public void onClick(View v) {
        // Only the video view is registered with this listener; any other id falls through the
        // switch without effect.
        switch (v.getId()) {
            case R.id.teacher_card_video:
                // The two null arguments and the true flag are passed as they stand; the teacher's
                // video value is the only content that identifies what to open.
                Intent intent = ActivityIntents.getVideoOrWebIntent(
                        this,
                        null,
                        null,
                        account.getTeacher().getVideo(),
                        true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The starting intent must carry the account under this key, because bindCard and the
        // video click use it without a check.
        account = (Account) intent.getSerializableExtra("param_account");

        TopBarHelper topBar = this.getTopBar();
        topBar.setLeftIcon(R.drawable.navigation_back_white);
        topBar.setBackgroundRes(R.drawable.bg_topbar_overlay);
        topBar.hideDivider();
        // The layout is set only after the top bar is configured, and before the video view and
        // bindCard use the bound fields.
        setContentView(R.layout.activity_teacher_card);
        videoView.setOnClickListener(this);

        bindCard();
    }
}
