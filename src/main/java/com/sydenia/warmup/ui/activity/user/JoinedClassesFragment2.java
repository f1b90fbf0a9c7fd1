/*
 * Shows the classes of one account in a pull-to-refresh list with paging. The account id travels
 * in the fragment arguments from newInstance to onCreate, which also builds the API client and the
 * state layout. onCreateView wires the header to ClassRefreshListener, the footer to
 * ClassLoadMoreListener and the rows to ClassClickListener. Refresh calls loadFirstPage, whose
 * ClassListCallback replaces the rows. Load-more calls loadPage, whose ClassPageCallback appends
 * rows. Both callbacks move pageIndex only on success, and each load first calls cancelAll on the
 * client.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.classlist.SearchClassesAdapter;
import com.sydenia.warmup.ui.web.BaseFragment;

public class JoinedClassesFragment2 extends BaseFragment {

    protected RefreshListView listView;
    /**
     * API client, tagged with this fragment in onCreate.
     */
    protected com.sydenia.warmup.api.ClassesApi presenter;
    protected SearchClassesAdapter adapter;
    private long accountId;
    /**
     * Switches the screen between content, empty and error views. It is created in onCreate
     * because onCreateView needs it to wrap the list.
     */
    StateLayout stateLayout;

    /**
     * 构造函数
     *
     * @param accountId 用户id
     * @return Fragment实例
     */
    public static Fragment newInstance(long accountId) {
        // This key must match the one read back in onCreate.
        Bundle args = new Bundle();
        args.putLong("param_accountid", accountId);

        JoinedClassesFragment2 f = new JoinedClassesFragment2();
        f.setArguments(args);

        return f;
    }

    /**
     * 打开课程页
     */
    void openClass(Classes classes) {
        Intent intent = ActivityIntents.getClassesIntent(getActivity(), classes.getId());
        startActivity(intent);
    }

    /**
     * 初次加载数据
     */
    protected void loadFirstPage() {
        // Pending requests are cancelled before a new first-page request starts, so an earlier
        // page request is not left running during a refresh.
        presenter.cancelAll();
        presenter.getTeacherClasses(accountId, firstPage, pageSize, new ClassListCallback(this));
    }

    /**
     * 加载新的一页数据
     */
    protected void loadPage(int page) {
        presenter.cancelAll();
        presenter.getTeacherClasses(accountId, page, pageSize, new ClassPageCallback(this, page));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new com.sydenia.warmup.api.ClassesApi(getActivity());
        presenter.setTag(this);
        accountId = getArguments().getLong("param_accountid");
        stateLayout = new StateLayoutBuilder(getActivity()).buildOriginatedEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_joined_classes_list, container, false);
        listView = (RefreshListView) view.findViewById(R.id.classes_listview);
        adapter = new JoinedClassesAdapter(getActivity(), new ClassClickListener(this));
        listView.setHeader(LoadViewFactory.createPullHeader(), new ClassRefreshListener(this), true);
        listView.setFooter(LoadViewFactory.createMoreFooter(), new ClassLoadMoreListener(this));
        listView.setAdapter(adapter);
        // Returns the wrapper built by the state layout around the list, not the list itself.
        return stateLayout.wrapView(listView, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled both here and in onDestroyView, so calls whose callbacks use
        // listView are not left pending once the view goes.
        presenter.cancelAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelAll();
    }
}
