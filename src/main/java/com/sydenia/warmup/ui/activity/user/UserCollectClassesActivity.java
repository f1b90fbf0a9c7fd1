/*
 * Lists the user's favourite classes. The content layout is wrapped by a StateLayout built for the
 * empty-favourites case. Favourites are requested through UserApi.getFavorites with a
 * CollectClassesCallback, and rows are rendered by CollectClassesAdapter, with item actions going
 * to CollectClassesHandler. The package-visible stateLayout, adapter and open methods can be
 * reached from those helpers, which receive this activity.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.Bundle;
import android.widget.ListView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class UserCollectClassesActivity extends BaseActivity {

    /*---------------------------------------------------------------------------------------------*
     * Fields
     *---------------------------------------------------------------------------------------------*/

    @BindView(resId = R.id.collect_list)
    private ListView collectList;

    /**
     * 用于展示内容.
     */
    StateLayout stateLayout;

    /**
     * 课程列表.
     */
    CollectClassesAdapter adapter;

    /**
     * 课程加载器.
     */
    private UserApi classesLoader;

    /*---------------------------------------------------------------------------------------------*
     * Lifecycle
     *---------------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StateLayout must exist before setContentView, since its createView wraps the
        // activity layout that then becomes the content view.
        stateLayout = new StateLayoutBuilder(this).buildCollectEmpty();
        setContentView(stateLayout.createView(R.layout.activity_user_collect));

        getTopBar().setCenterTitle("课程列表");
        classesLoader = new UserApi(this);
        adapter = new CollectClassesAdapter(this, this, new CollectClassesHandler(this));
        // The favourites request is started before the adapter is attached to collectList.
        loadCollected();
        collectList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding UserApi requests started by this screen.
        classesLoader.cancelAll();
    }

    /*---------------------------------------------------------------------------------------------*
     * Methods
     *---------------------------------------------------------------------------------------------*/

    void openAccount(long accountId) {
        startActivity(ActivityIntents.getUserInfoIntent(this, accountId));
    }

    void openClassDetail(Classes classes) {
        startActivity(ActivityIntents.getClassesIntent(this, classes.getId()));
    }

    /**
     * Cancels any earlier request first, so only one favourites load is outstanding on this loader
     * at a time.
     */
    private void loadCollected() {
        classesLoader.cancelAll();
        classesLoader.getFavorites(new CollectClassesCallback(this));
    }

}
