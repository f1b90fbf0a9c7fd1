/*
 * Shows one chosen route in detail: a map with the route overlay and a sliding panel that lists
 * its steps. onCreate reads the path, taxi cost and both end points from intent extras, binds the
 * views, wires the list and click listeners, then calls drawRoute. drawRoute chooses bus, drive or
 * walk handling by the path's runtime type. The panel can only be sized once the window has focus,
 * so onWindowFocusChanged sets it to half the screen and positions it through animatePanel.
 * ToggleClickListener reaches animatePanel via runPanelAnimation.
 */
package com.sydenia.warmup.ui.activity.map;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.WalkPath;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BusRouteUtils;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class MapNavDetailActivity extends BaseActivity {

    private StateLayout titleBar;
    NavStepAdapter stepAdapter;
    @BindView(resId = R.id.listview)
    private ListView listView;
    @BindView(resId = R.id.nav_detail_title)
    private View titleView;
    @BindView(resId = R.id.map_nav_detail_view)
    private View detailView;
    @BindView(resId = R.id.nav_detail_title_item)
    private ViewStub titleStub;
    @BindView(resId = R.id.map_arrows)
    private ImageView arrowsImage;
    @BindView(resId = R.id.map)
    private MapView mapView = null;
    AMap aMap = null;
    /**
     * Held as the common Path type; drawRoute casts it to the concrete subtype.
     */
    private Path route = null;
    /**
     * Defaults to 0 when the extra is absent, so a missing extra shows a fare of zero rather than
     * leaving the field blank.
     */
    private int taxiCost = 0;
    private LatLonPoint startPoint = null;
    private LatLonPoint targetPoint = null;
    /**
     * Refreshed on each focus gain from the markers the map has on screen.
     */
    List<Marker> markers = null;
    /**
     * false means collapsed. It is read on each focus gain to restore the panel without animation.
     */
    Boolean isExpanded = false;
    /**
     * Both stay 0 until the window first gains focus, so the collapsed offset is 0 before then.
     */
    private int panelHeight = 0, titleHeight = 0;

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        route = getIntent().getParcelableExtra("param_path");
        taxiCost = getIntent().getIntExtra("param_taxi_cost", 0);
        startPoint = getIntent().getParcelableExtra("param_start_point");
        targetPoint = getIntent().getParcelableExtra("param_target_point");
        titleBar = new StateLayoutBuilder(this).build();
        stepAdapter = new NavStepAdapter(this);
        setContentView(R.layout.activity_map_nav_detail);
        // Views are injected explicitly after setContentView, because the @BindView fields stay
        // null until then and are used just below.
        ViewInjector.inject(this, this);
        listView.setAdapter(stepAdapter);
        listView.setOnItemClickListener(new RouteItemClickListener(this));
        titleBar.setRetryListener(new DetailRetryListener(this));
        titleView.setOnClickListener(new ToggleClickListener(this));
        mapView.onCreate(icicle);
        initMap();
        // drawRoute runs before the window has focus, so the panel is sized and offset later, in
        // onWindowFocusChanged.
        drawRoute();
    }

    // Lets the listeners in this package slide the detail panel.
    static void runPanelAnimation(MapNavDetailActivity activity, Boolean isExpanded, float duration) {
        activity.animatePanel(isExpanded, duration);
    }

    private void animatePanel(Boolean isExpanded, float duration) {
        // Expanded moves the panel back to its laid-out position. Collapsed pushes it down by
        // panelHeight minus titleHeight, so only the title strip shows. For example, a 1920-pixel
        // screen gives panelHeight 960, and with a 120-pixel title the panel moves 840 down.
        if (isExpanded) {
            ObjectAnimator.ofFloat(detailView, "translationY", 0).setDuration((long) duration).start();
            arrowsImage.setImageResource(R.drawable.map_arrows_bottom);
        } else {
            ObjectAnimator.ofFloat(detailView, "translationY", panelHeight - titleHeight).setDuration((long) duration).start();
            arrowsImage.setImageResource(R.drawable.map_arrows_top);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not only the first, so returning to the screen re-measures and
        // snaps the panel to its current state.
        if (hasFocus) {
            Point p = DeviceUtils.getScreenSize(this);
            // Half the screen height using integer division; the * 1 leaves it unchanged. For
            // example, a height of 1280 gives 640, and 1281 also gives 640.
            this.panelHeight = ((p.y / 2) * 1);
            this.titleHeight = this.titleView.getHeight();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            detailView.setLayoutParams(lp);
            // A duration of 0 applies the offset at once, with no visible slide.
            animatePanel(isExpanded, 0);
            // The content becomes visible only now, so it first appears already sized and
            // positioned.
            findViewById(R.id.content).setVisibility(View.VISIBLE);
            if (aMap != null) {
                markers = aMap.getMapScreenMarkers();
            }
        }
    }

    private void initMap() {
        // The map is fetched, and its zoom controls turned off, only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aMap.clear();
        mapView.onDestroy();
        aMap = null;
        mapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    final void drawRoute() {
        // If the path, the map or either end point is missing, the map and panel stay empty and no
        // error is shown.
        if (route == null) {
            return;
        }
        if (aMap == null) {
            return;
        }
        if (startPoint == null || targetPoint == null) {
            return;
        }
        // Clearing first removes anything already drawn. Each branch also calls removeFromMap on
        // its new overlay before addToMap.
        aMap.clear();
        // The branch is chosen by runtime type; a Path of any other subtype draws nothing after
        // the clear.
        if (route instanceof BusPath) {
            getTopBar().setCenterTitle("公共交通路线");
            BusPath busPath = (BusPath) route;
            BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this, aMap, busPath, startPoint, targetPoint);
            busRouteOverlay.removeFromMap();
            busRouteOverlay.addToMap();
            busRouteOverlay.zoomToSpan();
            stepAdapter.setSteps(busPath.getSteps());
            // The ViewStub is inflated with a layout chosen per route type. A ViewStub can only be
            // inflated once, because it replaces itself in the hierarchy, so the header can be
            // filled only once per activity.
            titleStub.setLayoutResource(R.layout.nav_result_bus_list_item);
            View titleView = titleStub.inflate();
            TextView titleText = (TextView) titleView.findViewById(R.id.txt_view);
            titleText.setText(BusRouteUtils.joinLineNames(busPath.getSteps()));
            TextView timeText = (TextView) titleView.findViewById(R.id.txt_view_time);
            timeText.setText(String.format(getResources().getString(R.string.time_num),
                    DateUtils.timeSpan(busPath.getDuration() * 1000).toReadableString()));
            TextView distanceText = (TextView) titleView.findViewById(R.id.txt_view_distance);
            distanceText.setText(String.format(getResources().getString(R.string.distance),
                    BusRouteUtils.formatDistance(busPath.getDistance())));
            TextView stationNumText = (TextView) titleView.findViewById(R.id.txt_view_station_num);
            stationNumText.setText(String.format(getResources().getString(R.string.station_num),
                    BusRouteUtils.countPassStations(busPath.getSteps())));
            // The more icon of the reused list-item layout is hidden in this header.
            titleView.findViewById(R.id.img_more).setVisibility(View.GONE);
            titleView.setBackgroundColor(getResources().getColor(R.color.bg_page_default_light));
        } else if (route instanceof DrivePath) {
            getTopBar().setCenterTitle("驾车交通路线");
            DrivePath drivePath = (DrivePath) route;
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, startPoint, targetPoint);
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
            stepAdapter.setSteps(drivePath.getSteps());
            titleStub.setLayoutResource(R.layout.nav_detail_title_item_drive_walk);
            View titleView = titleStub.inflate();
            TextView timeText = (TextView) titleView.findViewById(R.id.txt_view_taxi_time);
            timeText.setText(DateUtils.timeSpan(drivePath.getDuration() * 1000).toReadableString());
            TextView distance = (TextView) titleView.findViewById(R.id.txt_view_taxi_distance);
            distance.setText(BusRouteUtils.formatDistance(drivePath.getDistance()));
            TextView cost = (TextView) titleView.findViewById(R.id.txt_view_taxi_cost);
            // The drive and walk headers share one layout, and both show the taxi cost from the
            // intent; -1 means no fare arrived.
            if (taxiCost > -1) {
                cost.setText(String.format(getResources().getString(R.string.taxi_cost), taxiCost));
            }
            titleView.findViewById(R.id.img_more).setVisibility(View.GONE);
        } else if (route instanceof WalkPath) {
            // Mirrors the drive branch apart from the title, the overlay and the path type.
            getTopBar().setCenterTitle("步行交通路线");
            WalkPath walkPath = (WalkPath) route;
            WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, startPoint, targetPoint);
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay.addToMap();
            walkRouteOverlay.zoomToSpan();
            stepAdapter.setSteps(walkPath.getSteps());
            titleStub.setLayoutResource(R.layout.nav_detail_title_item_drive_walk);
            View titleView = titleStub.inflate();
            TextView timeText = (TextView) titleView.findViewById(R.id.txt_view_taxi_time);
            timeText.setText(DateUtils.timeSpan(walkPath.getDuration() * 1000).toReadableString());
            TextView distance = (TextView) titleView.findViewById(R.id.txt_view_taxi_distance);
            distance.setText(BusRouteUtils.formatDistance(walkPath.getDistance()));
            TextView cost = (TextView) titleView.findViewById(R.id.txt_view_taxi_cost);
            if (taxiCost > -1) {
                cost.setText(String.format(getResources().getString(R.string.taxi_cost), taxiCost));
            }
            titleView.findViewById(R.id.img_more).setVisibility(View.GONE);
        }
    }

}
