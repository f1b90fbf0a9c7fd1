/*
 * Shows a driving route between two points. The endpoints come from the fragment arguments, a
 * search is sent once the view exists, and the first path of the async result fills the step list,
 * duration and distance. A state layout wraps the content and switches between loading, content
 * and error. Its retry and the info area's click go through small listener classes that read the
 * package-visible route, routeResult, taxiCost and endpoint fields. Taxi cost can arrive before
 * the view exists, so it is kept in taxiCost and replayed in onViewCreated. onCreate must run
 * before updateRoute, because it builds stateView and routeSearch.
 */
package com.sydenia.warmup.ui.activity.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BusRouteUtils;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;

public class DriveRouteFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener, RouteUpdatable, TaxiCostListener {

    public static final String TAG = DriveRouteFragment.class.getSimpleName();

    private static final String PARAM_START_POINT = "param_start_point";

    private static final String PARAM_END_POINT = "param_end_point";

    @BindView(resId = R.id.listview)
    private ListView listView;

    @BindView(resId = R.id.txt_view_taxi_cost)
    private TextView costText;

    @BindView(resId = R.id.txt_view_taxi_distance)
    private TextView distanceText;

    @BindView(resId = R.id.txt_view_taxi_time)
    private TextView timeText;

    @BindView(resId = R.id.rl_info)
    private View infoLayout;

    private StateLayout stateView;

    private NavStepAdapter adapter;

    private RouteSearch routeSearch;

    /**
     * -1 means no cost yet; showTaxiCost stores only values of zero or more.
     */
    int taxiCost = -1;

    /**
     * Passed unchanged as the drive query's mode argument and never changed in this class.
     */
    private int routeStrategy = 0;

    /**
     * Read by DriveNavigateListener, which does nothing while this or routeResult is null.
     */
    Path route = null;

    RouteResult routeResult = null;

    /**
     * Read from the arguments in onCreate and overwritten by each updateRoute, so a retry repeats
     * the last request.
     */
    LatLonPoint startPoint = null;

    LatLonPoint endPoint = null;

    /**
     * The points go into the argument bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static Fragment newInstance(LatLonPoint startPoint, LatLonPoint endPoint) {
        Fragment fragment = new DriveRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_START_POINT, startPoint);
        bundle.putParcelable(PARAM_END_POINT, endPoint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTaxiCost(int cost) {
        if (cost > -1) {
            showTaxiCost(cost);
        }
    }

    public void showDriveRoute(DrivePath drivePath, RouteResult routeResult) {
        // adapter is null only before onCreate; any missing piece shows the error view instead of
        // partial data.
        if (adapter == null || drivePath == null || routeResult == null) {
            stateView.showErrorDefault();
            return;
        }
        this.routeResult = routeResult;
        this.route = drivePath;
        // The duration is multiplied by 1000L before timeSpan, e.g. 600 becomes 600000; the long
        // literal keeps the product from overflowing int.
        timeText.setText(DateUtils.timeSpan(drivePath.getDuration() * 1000L).toReadableString());
        distanceText.setText(BusRouteUtils.formatDistance(drivePath.getDistance()));
        adapter.setSteps(drivePath.getSteps());
        stateView.showContent();
    }

    public void showTaxiCost(int cost) {
        if (cost < 0) {
            return;
        } else {
            // The value is stored even while detached, so onViewCreated can show it later.
            taxiCost = cost;
        }
        // getResources needs an attached fragment, so the text is written only while added.
        if (isAdded()) {
            String costTxt = String.format(getResources().getString(R.string.taxi_cost), cost);
            costText.setText(costTxt);
        }
    }

    @Override
    public void updateRoute(LatLonPoint start, LatLonPoint end) {
        startPoint = start;
        endPoint = end;
        // Loading is shown before the attached check, and the answer arrives later in
        // onDriveRouteSearched.
        stateView.showLoading();
        if (isAdded()) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            // Only the endpoints and routeStrategy are filled in; the remaining arguments are null
            // or empty.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeStrategy, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Left empty because this fragment sends only drive queries.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter, state layout and search client are made before any view exists, so
        // showDriveRoute and updateRoute can use them.
        adapter = new NavStepAdapter(getActivity());
        stateView = new StateLayoutBuilder(getActivity()).build();
        stateView.setRetryListener(new DriveRetryListener(this));
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);
        // The arguments come from newInstance; a fragment built another way would have none here.
        startPoint = getArguments().getParcelable(PARAM_START_POINT);
        endPoint = getArguments().getParcelable(PARAM_END_POINT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The state layout wraps the inflated content, and the wrapper is what gets returned, so
        // the lookups below search inside it.
        View view = stateView.wrapView(inflater.inflate(R.layout.nav_result_car_and_walk, container, false), false);
        listView = (ListView) view.findViewById(R.id.listview);
        costText = (TextView) view.findViewById(R.id.txt_view_taxi_cost);
        distanceText = (TextView) view.findViewById(R.id.txt_view_taxi_distance);
        timeText = (TextView) view.findViewById(R.id.txt_view_taxi_time);
        infoLayout = view.findViewById(R.id.rl_info);
        return view;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Success needs a zero error code and at least one path; only the first path is shown.
        if (errorCode == 0 && driveRouteResult != null && driveRouteResult.getPaths().size() > 0) {
            showDriveRoute(driveRouteResult.getPaths().get(0), driveRouteResult);
        } else {
            stateView.showErrorDefault();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (taxiCost != -1) {
            showTaxiCost(taxiCost);
        }
        // The first search starts here, after the text views exist, because showDriveRoute writes
        // to them.
        if (startPoint != null && endPoint != null) {
            updateRoute(startPoint, endPoint);
        }
        listView.setAdapter(adapter);
        // Taps on the summary area open the detail screen through DriveNavigateListener.
        infoLayout.setOnClickListener(new DriveNavigateListener(this));

    }

    /**
     * Left empty because this fragment sends only drive queries.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
