/*
 * Runs a bus route search between two points and shows the resulting options in a list wrapped by
 * a StateLayout that switches between loading, error and content. onCreate builds the adapter, the
 * state layout and the RouteSearch, and reads the two points from the arguments written by
 * newInstance. onCreateView wraps the inflated layout and binds listView, and onViewCreated
 * attaches the adapter and starts the first search. updateRoute issues an asynchronous query whose
 * answer arrives in onBusRouteSearched, which fills the list through showRoute and reports the
 * taxi cost to the activity. The fields paths, busResult, startPoint and endPoint are
 * package-visible so the click and retry listeners can read them.
 */
package com.sydenia.warmup.ui.activity.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.web.BaseFragment;

import java.util.List;

public class BusRouteFragment extends BaseFragment implements OnRouteSearchListener, RouteUpdatable {

    public static final String TAG = BusRouteFragment.class.getSimpleName();

    private StateLayout statusView;
    @BindView(resId = R.id.listview)
    private ListView listView;
    private BusPathAdapter stepAdapter;

    private RouteSearch routeSearch;
    private LocationHelper location = null;
    /**
     * Passed as the route mode of every bus query; nothing in this class changes it.
     */
    private int routeMode = 0;
    /**
     * Set by showRoute together with busResult; both stay null until the first successful search.
     */
    List<? extends Path> paths = null;
    BusRouteResult busResult = null;
    LatLonPoint startPoint = null;
    LatLonPoint endPoint = null;

    /**
     * The framework keeps a fragment's arguments when it re-creates the fragment, and onCreate
     * reads the points back under these same two keys.
     */
    public static Fragment newInstance(LatLonPoint start,
                                       LatLonPoint end) {
        Fragment fragment = new BusRouteFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_start_point", start);
        args.putParcelable("param_end_point", end);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The error state on missing data, otherwise the content after the list is filled.
     */
    public void showRoute(List<? extends Path> paths, BusRouteResult route) {
        if (stepAdapter == null || paths == null || route == null) {
            statusView.showErrorDefault();
        } else {
            busResult = route;
            this.paths = paths;
            stepAdapter.setPaths(paths);
            statusView.showContent();
        }
    }

    @Override
    public void updateRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The points are stored before the attached check, so a later retry or onViewCreated can
        // search with them even if this call returns early.
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        if (!isAdded()) return;
        statusView.showLoading();
        FromAndTo fromAndTo = new FromAndTo(
                startPoint, endPoint);
        String city = location.getCity();
        // A city name that is empty, or that consists only of "市" characters, cannot be used, so
        // the error state is shown and no query is sent.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(city.replace("市", ""))) {
            statusView.showErrorDefault();
            return;
        }
        city = city.replace("市", "");
        BusRouteQuery query = new BusRouteQuery(fromAndTo, routeMode,
                city, 0);
        routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // An error code of 0 with a non-null result counts as success; anything else shows the
        // error state.
        if (errorCode == 0 && result != null) {
            showRoute(result.getPaths(), result);
            // The taxi cost is passed on only when the hosting activity implements
            // TaxiCostListener, with the fractional part dropped by the int cast.
            if (this.getActivity() instanceof TaxiCostListener) {
                ((TaxiCostListener) getActivity()).onTaxiCost((int) result.getTaxiCost());
            }
        } else {
            statusView.showErrorDefault();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = AppManager.getLocationHelper();// 要查询的城市，

        stepAdapter = new BusPathAdapter(this, getActivity());

        statusView = new StateLayoutBuilder(getActivity()).build();
        statusView.setRetryListener(new BusRouteRetryListener(this));

        routeSearch = new RouteSearch(getActivity()); // 声明公交模式的RouteSearch类来实现异步路径规划查询
        routeSearch.setRouteSearchListener(this); // 设置监听
        startPoint = getArguments().getParcelable("param_start_point");
        endPoint = getArguments().getParcelable("param_end_point");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nav_result_bus, container, false);
        view = statusView.wrapView(view, false);

        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only bus searches are issued by this fragment, so the drive and walk callbacks do nothing.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(stepAdapter);
        listView.setOnItemClickListener(new BusPathClickListener(this));

        // The first search starts here because listView is bound only after onCreateView injects
        // the view.
        if (startPoint != null && endPoint != null) {
            updateRoute(startPoint, endPoint);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
    }
}
