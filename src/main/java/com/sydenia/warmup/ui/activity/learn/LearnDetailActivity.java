/*
 * Shows one learning note fetched by the param_article_id extra: LearnedApi loads it, and
 * LearnedLoadCallback stores it in learned and author and calls showLearned, which fills the
 * header and puts the note's web view into a WebFragment. The top bar holds a like button, plus an
 * edit button when param_is_learn_editable is true. Like clicks go through toggleLike to
 * LikeCallback or UnlikeCallback, and an edit that returns RESULT_OK triggers a reload. The helper
 * classes read and write the package-private fields pageHelper, likeView, learned and author
 * directly, so these fields are state shared with the callbacks.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.WebFragment;
import com.sydenia.warmup.ui.web.OnWebLoadListener;

/**
 * 课程心得
 *
 */
public class LearnDetailActivity extends BaseActivity implements
    View.OnClickListener {

  public static final String TAG = LearnDetailActivity.class.getSimpleName();
  @BindView(resId = R.id.learn_detail_webfragment_layout)
  private FrameLayout webFragmentLayout;
  @BindView(resId = R.id.learn_detail_user_icon)
  private ImageView userIconView;
  @BindView(resId = R.id.learn_detail_user_name)
  private TextView userNameView;
  @BindView(resId = R.id.learn_detail_user_intro)
  private TextView userIntroView;
  @BindView(resId = R.id.learn_detail_more)
  private TextView moreView;
  @BindView(resId = R.id.learn_title)
  private TextView titleView;
  @BindView(resId = R.id.learn_classes_title)
  private TextView classesTitleView;
  /**
   * 作者
   */
  Account author;
  /**
   * Wraps the layout with loading, error and content states; the error state's retry calls
   * loadLearned through RetryLoadListener.
   */
  StateLayout pageHelper;
  private LearnedApi learnedService;
  private ImageView editView;
  private WebFragment webFragment;
  /**
   * Its selected state mirrors whether the current user likes the note; toggleLike reads it to
   * choose like or unlike.
   */
  ImageView likeView;
  UserLearned learned;

  private String userName;

  private void openUserProfile(long uid) {
    startActivity(ActivityIntents.getUserInfoIntent(this, uid));
  }

  /**
   * LearnedLoadCallback stores the note in this.learned before calling, so the parameter and the
   * field are the same object here. The like button is enabled here after onCreate left it
   * disabled.
   */
  void showLearned(UserLearned learned) {
    if (learned != null) {
      setLikeEnabled(true);
      OnWebLoadListener pageCallback = new PageCallback(this);
      if (editable) {
        webFragment = WebFragment.newInstance(null, this.learned.getWeb_view(), "心得", false, pageCallback);
      } else {
        webFragment = WebFragment.newInstance(null, this.learned.getWeb_view(), userName + "的心得", false, pageCallback);
      }
      // Uses replace, so a reload after an edit swaps the old fragment out of the container.
      getSupportFragmentManager().beginTransaction()
       .replace(R.id.learn_detail_webfragment_layout, webFragment)
      .commit();
      ImageHelper.display(AvatarHelper.getImageUrl(this, userIconView, learned.getUser().getAvatar()),
          userIconView);
      titleView.setText(this.learned.getTitle());
      if(this.learned.getClasses()!=null) {
        classesTitleView.setText(this.learned.getClasses().getTitle());
      } else {
        classesTitleView.setVisibility(View.GONE);
      }
      Account user = learned.getUser();
      if (user != null) {
        AvatarHelper.setGender(this, userNameView, user.getGender());
        userNameView.setText(user.getName());
        userIntroView.setText(user.getFormatSignature());
      }
      likeView.setSelected(this.learned.isIs_like());
    }
  }

  private void openClassesDetail(long classesId) {
     startActivity(ActivityIntents.getClassesIntent(this, classesId));

  }

  private void setLikeEnabled(boolean enabled) {
    this.likeView.setEnabled(enabled);
  }


  private boolean editable;
  /**
   * 头部标题栏
   */
  private void initActionBar() {
    TopBarHelper topBarHelper = getTopBar();
    // showLearned also reads this flag for the web page title, so initActionBar must run before
    // any note is shown.
    editable = getIntent().getBooleanExtra("param_is_learn_editable", false);
    //可编辑则是自己写的，否则是查看别人的
    if(editable) {
      topBarHelper.setCenterTitle("心得");
      editView = topBarHelper.addRightImageButton(R.drawable.navigation_edit, new EditClickListener(this));
    } else {
      // userName comes from the intent; if it is missing, string concatenation yields the title
      // null的心得.
      topBarHelper.setCenterTitle(userName+"的心得");
    }
    likeView = topBarHelper.addRightImageButton(R.drawable.selector_like_blue, new LikeClickListener(this));
  }

  /**
   * Used for the first load, for retry from the error state and after an edit returns RESULT_OK;
   * each response goes to a new LearnedLoadCallback.
   */
  final void loadLearned() {
    learnedService.getUserLearned(articleId, new LearnedLoadCallback(this));
  }

  /**
   * 添加或取消赞
   */
  final void toggleLike() {
    // Selected means already liked, so a click unlikes; otherwise it likes. Both callbacks change
    // the button only on success.
    if(likeView.isSelected()) {
      learnedService.unlikeLearned(articleId, new UnlikeCallback(this));
    } else {
      learnedService.likeLearned(articleId, new LikeCallback(this));
    }
  }

  /**
   * 编辑
   */
  final void openEdit() {
    // learned must be loaded before this runs, since its id, cover and class are read.
    if(this.learned.getClasses()!=null) {
//      编辑时传递课程id
      startActivityForResult(ActivityIntents.getUserLearnedEditIntent(this, learned.getId(), learned.getHeadimg(),
          this.learned.getClasses().getId()), REQUEST_EDIT_LEARN);

    } else {
//      没有课程时传 -1
      startActivityForResult(ActivityIntents.getUserLearnedEditIntent(this, learned.getId(), learned.getHeadimg(),
          -1), REQUEST_EDIT_LEARN);
    }
  }
  private long articleId;

  private static final int REQUEST_EDIT_LEARN = 0;

  private void openUserLearnedList() {
    // Opens the author's list without param_is_from_self, so UserLearnedListActivity shows it
    // without an edit button and titled with the name plus 的心得.
    Intent intent = new Intent(LearnDetailActivity.this, UserLearnedListActivity.class);
    intent.putExtra("param_accountid", learned.getUser().getId());
    intent.putExtra("param_user_name", learned.getUser().getName());
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_EDIT_LEARN:
        // Only a saved edit reloads; loadLearned then leads to showLearned replacing the
        // WebFragment with fresh content.
        if (resultCode == RESULT_OK) {
          loadLearned();
        }
        break;
    }
  }



  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.learn_detail_more:
        openUserLearnedList();
        break;
      case R.id.learn_detail_user_icon:
        // author stays null until the first load succeeds, so taps on the avatar before then do
        // nothing.
        if (author != null) {
          openUserProfile(author.getId());
        }
        break;
      case R.id.learn_classes_title:
      openClassesDetail(learned.getClassesid());
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The state wrapper is built and given its retry listener before the layout it wraps is set as
    // content.
    pageHelper = new StateLayoutBuilder(this).build();
    pageHelper.setRetryListener(new RetryLoadListener(this));
    setContentView(pageHelper.createViewWithState(R.layout.activity_learn_detail,
            false));
    articleId = getIntent().getLongExtra("param_article_id", -1);
    userName = getIntent().getStringExtra("param_user_name");
    learnedService = new LearnedApi(this);
    moreView.setOnClickListener(this);
    userIconView.setOnClickListener(this);
    classesTitleView.setOnClickListener(this);
    initActionBar();

    //设置webview布局的最低高度
    int userInfoHeight = (int) (getResources().getDimension(R.dimen.learn_detail_view_title_height) + getResources().getDimension(R.dimen.learn_detail_view_user_info_height));
    // Leaves the web area at least the screen height minus the status bar, action bar, title and
    // user-info heights; for example 1920 − 72 − 168 − 300 gives 1380 pixels. The float sum is
    // truncated by the int cast.
    int webFragmentMinHeight = (int) (DeviceUtils.getScreenSize(this).y - DeviceUtils.getStatusBarHeight(this) - DeviceUtils.getActionBarSize(this) - userInfoHeight );
    Logger.debug("learned", "contentMinHeight:" + webFragmentMinHeight);
    webFragmentLayout.setMinimumHeight(webFragmentMinHeight);
    // The like button stays disabled until showLearned enables it for a loaded note.
    loadLearned();
    setLikeEnabled(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    learnedService.cancelAll();
  }
}
