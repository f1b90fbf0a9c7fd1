/*
 * Lists the orders of the account given in the arguments, with pull-to-refresh and load-more.
 * Orders are loaded through ClassesApi into an OrderAdapter inside a StateLayout. Each load
 * cancels pending requests before sending its own. When the fragment was opened from an edit
 * screen, a tapped order returns its class id and title to the calling activity and finishes it;
 * otherwise the tap opens the class page.
 */
package com.sydenia.warmup.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.lib.widget.RefreshListener;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.pay.Order;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.web.BaseFragment;

/**
 * 我报名的
 */
public class JoinedClassesFragment extends BaseFragment {
    protected ClassesApi api;
    protected OrderAdapter adapter;
    protected RefreshListView listView;
    StateLayout  stateLayout;
    private long accountId;
    /**
     * Boxed value read from the "is_from_edit" argument in onCreate; true turns an order tap into
     * a result for the caller.
     */
    Boolean fromEdit;

    /**
     * Both values go into the arguments, which onCreate reads back.
     */
    public static Fragment newInstance(long accountId, boolean fromEdit) {
        Bundle args = new Bundle();
        args.putLong("param_accountid", accountId);
        args.putBoolean("is_from_edit", fromEdit);
        JoinedClassesFragment fragment = new JoinedClassesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openClass(Classes classes) {
        Intent intent = ActivityIntents.getClassesIntent(getActivity(), classes.getId());
        startActivity(intent);
    }

    protected void loadFirstPage() {
        api.cancelAll();
        // firstPage comes from the base fragment.
        api.getUserOrders(accountId, firstPage, new OrderListCallback(this));
    }

    protected void loadPage(final int requestedPage) {
        api.cancelAll();
        // The callback receives requestedPage as well as this fragment.
        api.getUserOrders(accountId, requestedPage, new OrderPageCallback(this, requestedPage));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new ClassesApi(getActivity());
        // Tags this fragment's requests, as JoinedClassesFragment2 does.
        api.setTag(this);

        Bundle args = getArguments();
        this.accountId = args.getLong("param_accountid");
        this.fromEdit = args.getBoolean("is_from_edit");
        // Built in onCreate, before onCreateView wraps the list in it.
        stateLayout = new StateLayoutBuilder(getActivity()).buildParticipateEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        listView = (RefreshListView) inflater.inflate(R.layout.fragment_user_joined_classes_list, container, false);
        adapter = new OrderAdapter(getActivity(), new OrderClickCallback() {
            @Override
            public void onOrderClick(Order order) {
                // Returns the class id and title under "param_classes_id" and "param_classes_name"
                // as an OK result, then closes the host activity.
                if(fromEdit) {
                    Intent data = new Intent();
                    data.putExtra("param_classes_id", order.getClassesid());
                    data.putExtra("param_classes_name", order.getClasses().getTitle());
                    setActivityResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                } else {
                    openClass(order.getClasses());
                }
            }
        });
        listView.setHeader(LoadViewFactory.createPullHeader(), new RefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        }, true);

        // Load-more is handled by OrderLoadMoreListener, which is given this fragment.
        listView.setFooter(LoadViewFactory.createMoreFooter(), new OrderLoadMoreListener(this));

        listView.setAdapter(adapter);
        return stateLayout.wrapView(listView, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled both here and in onDestroyView, so none stays pending once the
        // list view is gone.
        api.cancelAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        api.cancelAll();
    }
}
