/*
 * Shows a target point, passed as float intent extras, on a map. onCreate reads the coordinates,
 * builds the state layout and the map, then calls searchAddress to start an asynchronous reverse
 * geocode. A successful result registers a GeocodeLocateCallback with the location helper, which
 * fills the screen once the device location is known. The floating button opens route planning
 * with the same coordinates, and the map view follows the activity lifecycle.
 */
package com.sydenia.warmup.ui.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.MapViewHelper;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class MapLocationActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(resId = R.id.map)
    private MapView mapView;
    @BindView(resId = R.id.txt_view_distance)
    TextView distanceText;
    @BindView(resId = R.id.txt_view_address)
    TextView addressText;
    @BindView(resId = R.id.map_float_btn)
    private View floatButton;

    StateLayout titleBar;
    private LocationHelper currentCity = null;
    AMap aMap = null;
    private GeocodeSearch geocodeSearch = null;
    /**
     * Fetched once when the activity is constructed, and the geocode callback is registered on
     * this instance. currentCity is fetched again in onCreate and is only used for a null check.
     */
    private LocationHelper cityStore = AppManager.getLocationHelper();
    float longitude;
    float latitude;

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        getTopBar().setCenterTitle("导航");
        // -1 is the default when an extra is missing. searchAddress and startMapNavActivity both
        // treat any negative value as absent, so a negative coordinate on either axis also stops
        // them.
        longitude = getIntent().getFloatExtra("param_longitude", -1);
        latitude = getIntent().getFloatExtra("param_latitude", -1);
        titleBar = new StateLayoutBuilder(this).build();
        currentCity = AppManager.getLocationHelper();
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        setContentView(titleBar.createView(R.layout.activity_map_location));
        titleBar.setRetryListener(new LocationRefreshListener(this));

        // MapView gets onCreate with the saved state before initMap asks it for the map.
        mapView.onCreate(icicle);
        floatButton.setOnClickListener(this);
        initMap();
        searchAddress();
    }

    final void searchAddress() {
        // Zero counts as valid, so latitude 0 with longitude 120 is still searched. Without both
        // coordinates and the helper, nothing is queried and the screen stays as it is.
        if (!(longitude < 0) && !(latitude < 0) && currentCity != null) {
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            // The query uses radius 100 and the AMap coordinate type. Its answer arrives
            // asynchronously in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        MapViewHelper.initMapView(mapView);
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

    public void startMapNavActivity(View view) {
        if (!(longitude < 0) && !(latitude < 0)) {
            startActivity(ActivityIntents.getMapNavIntent(this, longitude, latitude));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // Only result code 0 is handled. For any other code the screen is left unchanged, showing
        // neither content nor an error.
        if (resultCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null) {
                // The address is shown only after the device location arrives, because the
                // distance shown beside it needs that location.
                cityStore.addCallback(new GeocodeLocateCallback(this, result));
            } else {
                titleBar.showErrorDefault();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_float_btn:
                startMapNavActivity(view);
                break;
            default:
                break;
        }
    }

}
