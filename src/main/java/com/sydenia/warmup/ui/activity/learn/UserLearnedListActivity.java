/*
 * Lists the learning notes of the account in param_accountid in a pull-to-refresh list. When
 * param_is_from_self is true, the top bar gets an edit button that opens the new-note editor;
 * otherwise the title uses param_user_name. openLearned opens a note in LearnDetailActivity,
 * editable only for the owner. Any screen started for a result that returns RESULT_OK triggers a
 * list refresh.
 */
package com.sydenia.warmup.ui.activity.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

/**
 * 我的心得和用户的心得的列表页面
 */
public class UserLearnedListActivity extends BaseActivity implements View.OnClickListener {
  protected long accountId;
  private ImageView editView;
  protected LearnedApi learnedService;
  StateLayout pageHelper;
  /**
   * 我的心得才有编辑按钮
   */
  boolean fromSelf;
  /**
   * Refresh and page load send the same request and differ only in the state value and the
   * callback that receives it; each calls cancelAll on the api before starting.
   */
  protected void refreshList() {
    learnedService.cancelAll();
    learnedService.getUserLearnedList(accountId, 0, defaultState, 10,
        new UserLearnedListRefreshCallback(this));
  }

  void loadPage(int state) {
    learnedService.cancelAll();
    learnedService.getUserLearnedList(accountId, 0, state,
        10, new UserLearnedListPageCallback(this, state));
  }

  RefreshListView listView;
  UserLearnedListAdapter listAdapter;

  void openLearned(long articleId) {
    Account me = AppManager.getInstance().getCurrentAccount();
    // me is null when nobody is signed in; the note opens editable only when the signed-in account
    // owns this list, and either way its result can refresh the list.
    if (me != null && me.isMe(accountId)) {
      startActivityForResult(ActivityIntents.getLearnDetailIntent(this, articleId, true, userName), REQUEST_EDIT_LEARN);
    } else {
      startActivityForResult(ActivityIntents.getLearnDetailIntent(this, articleId, false, userName), REQUEST_EDIT_LEARN);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_EDIT_LEARN:
        // A saved edit or a changed like returns RESULT_OK from the detail screen.
        if (resultCode == RESULT_OK) {
          listView.pullRefreshOnStartIfNeeded();
        }
        break;
      case REQUEST_JOIN_CLASSES:
        // RESULT_OK from the new-note editor also refreshes the list.
        if (resultCode == RESULT_OK) {
          listView.pullRefreshOnStartIfNeeded();
        }
        break;
    }
  }

  private String userName;
  private static final int REQUEST_JOIN_CLASSES = 1;
  private static final int REQUEST_EDIT_LEARN = 2;
  @Override
  public void onClick(View v) {
    if(v == editView) {
      // editView exists only when fromSelf is true; the editor is given the signed-in account's id
      // and kind.
      startActivityForResult(ActivityIntents.getUserLearnEditIntent(this, AppManager.getInstance().getCurrentAccount().getId(), AppManager.getInstance().getCurrentAccount().getKind()), REQUEST_JOIN_CLASSES);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    learnedService = new LearnedApi(this);
    pageHelper = new StateLayoutBuilder(this).buildLearnEmpty();
    setContentView(pageHelper.createViewWithState(R.layout.activity_user_article,
            true));
    accountId = getIntent().getLongExtra("param_accountid", -1);
    fromSelf = getIntent().getBooleanExtra("param_is_from_self", false);
    userName = getIntent().getStringExtra("param_user_name");
    TopBarHelper topBarHelper = getTopBar();
    /**
     * 我的心得有编辑按钮
     */
    if(fromSelf) {
      editView = topBarHelper.addRightImageButton(R.drawable.navigation_edit, this);
      topBarHelper.setCenterTitle("课程心得");
    } else {
      topBarHelper.setCenterTitle(userName + "的心得");
    }
    listView = (RefreshListView) findViewById(R.id.user_learned_classes_list);
    listView.setHeader(LoadViewFactory.createPullHeader(),
            new UserLearnedListRefreshListener(this), true);
    listView.setFooter(LoadViewFactory.createMoreFooter(),
            new UserLearnedListLoadMoreListener(this));
    listAdapter = new UserLearnedListAdapter(this, this,
            new UserLearnedListDeleteListener(this));
    listView.setAdapter(listAdapter);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    learnedService.cancelAll();

  }
}
