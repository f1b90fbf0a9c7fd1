/*
 * Shows a pull-to-refresh list of classes for the stored city and loads further pages on demand.
 * refresh and loadPage send ClassesApi requests, and ClassesHomeCallback or ClassesPageCallback
 * write the results back into adapter, listView and the page fields. Receivers registered in
 * onCreateView start a refresh when the city changes and end the refresh state on a stop
 * broadcast. Both receivers and any pending requests are released in onDestroy.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.home.ClassesHomeModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.web.BaseFragment;

public class ClassesFragment extends BaseFragment {

    ClassesAdapter2 adapter;

    RefreshListView listView;

    private RelativeLayout toastLayout;

    private ClassesApi loader;

    private BroadcastReceiver refreshReceiver;

    private BroadcastReceiver updateReceiver;

    /**
     * Set by ClassesRefreshReceiver after a city change. While true, ClassesHomeCallback does not
     * send the refresh-success broadcast, and nothing here sets it back to false.
     */
    boolean needRefresh = false;

    public static ClassesFragment newInstance() {
        return new ClassesFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView wires the listeners that use it.
        loader = new ClassesApi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.cancelAll();
        unregisterReceiverSafely(refreshReceiver);
        unregisterReceiverSafely(updateReceiver);
    }

    final void refresh() {

        // Pending requests, including a page load, are cancelled first, so an older page reply
        // cannot append to the freshly loaded first page.
        loader.cancelAll();

        final long cityId = AppPrefs.getCityId(getActivity());
        // Always requests firstPage; ClassesHomeCallback resets pageIndex only on success.
        loader.getHomeClasses(cityId, firstPage, new ClassesHomeCallback(this));
    }

    /**
     * Leaves other requests running. The page number goes to ClassesPageCallback, which stores it
     * as pageIndex only on success.
     */
    void loadPage(final int page) {
        final long cityId = AppPrefs.getCityId(getActivity());
        loader.getHomeClasses(cityId, page, new ClassesPageCallback(this, page));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.fragment_classes, container, false);

        listView = (RefreshListView) result.findViewById(R.id.refreshlistviews);
        toastLayout = (RelativeLayout) result.findViewById(R.id.toast_refreshsucess);
        final TextView refreshText = (TextView) result.findViewById(R.id.refresh_tv);
        toastLayout.setVisibility(View.GONE);
        ImageHelper.attachPauseOnScroll(listView);
        // The pull header calls refresh through ClassesRefreshListener, and the more footer calls
        // loadPage(pageIndex + 1) through ClassesLoadMoreListener.
        listView.setHeader(LoadViewFactory.createPullHeader(), new ClassesRefreshListener(this), true);

        listView.setFooter(LoadViewFactory.createMoreFooter(), new ClassesLoadMoreListener(this));

        final View footer = inflater.inflate(R.layout.fragment_classes_list_footer, listView, false);
        listView.addFooterView(footer);

        adapter = new ClassesAdapter2(getActivity(), new ClassesItemListener(this));
        listView.setAdapter(adapter);

        refreshReceiver = new ClassesRefreshReceiver(this);
        // Registered along with the view, but released only in onDestroy.
        ActivityIntents.registerCityChangeReceiver(getActivity(), refreshReceiver);

        updateReceiver = new ClassesUpdateReceiver(this);
        ActivityIntents.registerStopRefreshReceiver(getActivity(), updateReceiver);

        return result;
    }

    void openTeacher(final long teacherId) {
        final Intent intent = ActivityIntents.getUserInfoIntent(getActivity(), teacherId);
        startActivity(intent);
    }

    void openClassDetail(final Classes cls) {
        final Intent intent = ActivityIntents.getClassesIntent(getActivity(), cls.getId());
        startActivity(intent);
    }

    /**
     * Replaces the class list only; ClassesHomeCallback handles the banner and the recommend flag.
     */
    void showHome(final ClassesHomeModel home) {
        adapter.setClasses(home.getClassesList());
    }
}
