/*
 * Route planning between the device and a destination given as float intent extras. onCreate
 * builds the tabs, a pager of route fragments and the address row, then loadRoutes registers a
 * RouteCallback with the location helper. The change button flips isForward, which swaps the
 * address texts and reloads routes in the other direction. notifyPages pushes fromPoint and
 * toPoint to cached pages that implement RouteUpdatable, and onTaxiCost passes a fare to pages
 * that listen for it. The icons hand the destination to an installed external map app.
 */
package com.sydenia.warmup.ui.activity.map;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.LocationHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.RetryListener;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.widget.SlidingTabLayout;

import java.net.URISyntaxException;

public class MapNavActivity extends BaseActivity implements TaxiCostListener, RetryListener {
    public static final String TAG = MapNavActivity.class.getSimpleName();
    @BindView(resId = R.id.img_ico1)
    private ImageView icon1;

    @BindView(resId = R.id.img_ico2)
    private ImageView icon2;
    StateLayout titleBar;
    private NavPagerAdapter pagerAdapter;
    LatLonPoint fromPoint;
    LatLonPoint toPoint;
    @BindView(resId = R.id.btn_change)
    private Button changeButton;
    @BindView(resId = R.id.txt_view_address_from)
    private TextView fromAddressText;
    @BindView(resId = R.id.txt_view_address_to)
    private TextView toAddressText;
    @BindView(resId = R.id.sliding_tab_layout)
    private SlidingTabLayout tabLayout;
    @BindView(resId = R.id.vpager)
    private ViewPager viewPager;
    private LocationHelper currentCity = null;
    /**
     * When true, the from row shows address and the to row shows the destination label. When
     * false, the two rows swap.
     */
    Boolean isForward = true;
    float fromLongitude;
    float fromLatitude;
    /**
     * Starts empty, and updateAddressViews shows whatever it holds at call time, so the first
     * render in onCreate shows a blank address.
     */
    String address = "";

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        getTopBar().setCenterTitle("路径规划");
        // Despite the from prefix, these hold the coordinates passed in, which openBaiduMap and
        // openAmap hand over as the destination.
        fromLongitude = getIntent().getFloatExtra("param_longitude", -1);
        fromLatitude = getIntent().getFloatExtra("param_latitude", -1);
        titleBar = new StateLayoutBuilder(this).build();
        currentCity = AppManager.getLocationHelper();
        setContentView(titleBar.createView(R.layout.activity_map_nav));
        viewPager = (ViewPager) findViewById(R.id.vpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_layout);
        setupTabs();
        setupPager();
        updateAddressViews();
        titleBar.setRetryListener(this);
        changeButton.setOnClickListener(new ToggleDirectionListener(this));
        loadRoutes(isForward);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadRoutes(Boolean toForward) {
        // A negative coordinate (including the -1 default) or a missing location helper shows the
        // error view. Its retry button calls onRetry, which tries again with the current
        // direction.
        if (!(fromLongitude < 0) && !(fromLatitude < 0) && currentCity != null) {
            titleBar.showLoading();
            // Each call registers a new RouteCallback that carries the direction requested at that
            // moment.
            currentCity.addCallback(new RouteCallback(this, toForward));
        } else {
            titleBar.showErrorDefault();
        }
    }

    // Lets the listeners in this package start a route search.
    static void reloadRoutes(MapNavActivity activity, Boolean toForward) {
        activity.loadRoutes(toForward);
    }

    private boolean isAppInstalled(String uri) {
        // Tells whether an app is installed by asking the package manager.
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setupTabs() {
        tabLayout.setCustomTabColorizer(new NavColorProvider(this));
        tabLayout.setCustomTabView(R.layout.activity_map_nav_tab, R.id.txt_view);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.bg_page_default));
    }

    private void setupPager() {
        // The guard makes sure the adapter is created, attached and linked to the tabs only once.
        if (pagerAdapter == null) {
            pagerAdapter = new NavPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // An offscreen limit of 3 keeps pages alive up to three positions on each side of the
            // current one. This keeps them cached for notifyPages.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setViewPager(viewPager);
        }
    }

    final void updateAddressViews() {
        // isForward is unboxed here. The branches mirror each other: black text goes to the
        // address and grey to the destination label, and only one icon shows, icon1 when forward
        // and icon2 otherwise.
        if (isForward) {
            fromAddressText.setText(address);
            fromAddressText.setTextColor(getResources().getColor(R.color.black));
            toAddressText.setText(getResources().getString(R.string.destination));
            toAddressText.setTextColor(getResources().getColor(R.color.text_c2c2c2));
            icon1.setVisibility(View.VISIBLE);
            icon2.setVisibility(View.GONE);
        } else {
            fromAddressText.setText(getResources().getString(R.string.destination));
            fromAddressText.setTextColor(getResources().getColor(R.color.text_c2c2c2));
            toAddressText.setText(address);
            toAddressText.setTextColor(getResources().getColor(R.color.black));
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.VISIBLE);
        }
    }

    final void notifyPages() {
        if (pagerAdapter != null) {
            // Pages the adapter has not cached are skipped.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getCachedFragment(i);
                if (fragment != null && fragment instanceof RouteUpdatable) {
                    ((RouteUpdatable) fragment).updateRoute(fromPoint, toPoint);
                }
            }
        }
    }

    @Override
    public void onTaxiCost(int cost) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Pages are reached through instantiateItem rather than the cache used by notifyPages.
            // Every page that implements TaxiCostListener receives the same cost.
            if (pagerAdapter.instantiateItem(viewPager, i) instanceof TaxiCostListener) {
                ((TaxiCostListener) pagerAdapter.instantiateItem(viewPager, i)).onTaxiCost(cost);
            }
        }
    }

    @Override
    public void onRetry() {
        loadRoutes(isForward);
    }

    final void openBaiduMap() {
        // The label and the app label go into the link without URL encoding.
        String link = "intent://map/marker?" +
                "location=" + fromLatitude + "," + fromLongitude +
                "&title=" + getResources().getString(R.string.destination) +
                "&content=目的地" +
                "&src=demoapp|" + getAppLabel() +
                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        // Intent.getIntent parses the intent-scheme link, so the package and scheme in its
        // fragment pick the target app. A malformed link is only logged, and nothing opens.
        try {
            Intent intent = Intent.getIntent(link);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    final void openAmap() {
        String URI = "androidamap://viewMap?" +
                "sourceApplication=" + getAppLabel() +
                "&poiname=" + getResources().getString(R.string.destination) +
                "&lat=" + fromLatitude +
                "&lon=" + fromLongitude +
                "&dev=1";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URI));
        // Pinning the view intent to one package means startActivity targets only that app.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    private String getAppLabel() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public void imgIcoClick(View view) {
        if (view.getId() == R.id.img_ico1 || view.getId() == R.id.img_ico2) {
            // If both apps are installed, a single-choice dialog with the first item preselected
            // lets the user pick, and ChoiceClickListener acts on the pick. If exactly one is
            // installed, it opens directly. If neither is installed, a long toast is shown.
            if (isAppInstalled("com.autonavi.minimap") && isAppInstalled("com.baidu.BaiduMap")) {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.tip_choice_other_map))
                        .setSingleChoiceItems(getResources().getStringArray(R.array.tip_map_choice), 0, new ChoiceClickListener(this))
                        .show();
            } else {
                if (isAppInstalled("com.baidu.BaiduMap") && !isAppInstalled("com.autonavi.minimap")) {
                    openBaiduMap();
                } else if (!isAppInstalled("com.baidu.BaiduMap") && isAppInstalled("com.autonavi.minimap")) {
                    openAmap();
                } else {
                    Toast.makeText(MapNavActivity.this, "未安装高德和百度地图", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
