/*
 * Tests the class map, the route-planning screen and the route detail through Robolectric. setUp
 * clears leftover animations, restarts TestServer and places the user at a fixed point through
 * amap.location, which tearDown clears. Each screen is built either from an ActivityIntents intent
 * or from the intent the previous screen queued, following the path class screen → map → route
 * planning → detail. tabView reaches the planning pager's tab fragments through the adapter's
 * cached fragments. Expected values such as "5.9公里" follow from that fixed point and seed class
 * 1's position.
 */
package com.sydenia.warmup.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.ui.activity.classes.ClassesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The class's map, route planning and the route detail, on the AMap stand-in. The user stands at
 * Tiananmen (seed class 1 is in Sanlitun, 39.937,116.455).
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() {
        // Animations left running by earlier tests (their clock was reset) would hold up the
        // panel's animation frames.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // The animations are cleared before the restart so the detail panel's animation frames are
        // not held up by animators from earlier tests.
        TestServer.restart();
        // Latitude, longitude, city and address; the failure test clears this or sets only the two
        // coordinates.
        System.setProperty("amap.location", "39.908,116.397,北京市,东城区天安门广场");
    }

    @After
    public void tearDown() {
        // Keeps the fixed position from reaching tests in other classes.
        System.clearProperty("amap.location");
    }

    /** The class screen's map opens the class location: marker, address and distance. */
    @Test
    public void classMapShowsMarkerAddressAndDistance() {
        // Opens the map the way a user does, from class 1's screen.
        MapLocationActivity map = openClassMap();
        TextView address = (TextView) map.findViewById(R.id.txt_view_address);
        // The address arrives asynchronously.
        TestServer.waitFor(() -> address.getText().length() > 0);
        // The address starts with the coordinates, the latitude printed with six decimals.
        assertTrue(address.getText().toString().startsWith("39.937000,116.455"));
        // Tiananmen to Sanlitun in a straight line: about 5.9 km.
        assertEquals("5.9公里", ((TextView) map.findViewById(R.id.txt_view_distance)).getText().toString());
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        // Only the class's marker is on screen.
        assertEquals(1, markers.size());
        assertEquals(39.937, markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(116.455, markers.get(0).getPosition().longitude, 1e-4);

        // The floating button starts route planning, passing the class's longitude as a float
        // extra.
        map.findViewById(R.id.map_float_btn).performClick();
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals(MapNavActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(116.455f, nav.getFloatExtra("param_longitude", 0), 1e-4);
    }

    /** Bus, car and foot tabs list routes; the swap reverses them; the map icon hands off to AMap. */
    @Test
    public void routesInThreeTabsSwapAndHandOff() {
        // getMapNavIntent takes the longitude first, then the latitude.
        MapNavActivity nav = Robolectric.buildActivity(MapNavActivity.class,
                ActivityIntents.getMapNavIntent(RuntimeEnvironment.getApplication(), 116.455f, 39.937f)).setup().get();
        // Tab 0 holds the bus route list, tab 1 car and tab 2 walking.
        ListView busList = tabView(nav, 0).findViewById(R.id.listview);
        TextView driveTime = tabView(nav, 1).findViewById(R.id.txt_view_taxi_time);
        TextView walkDistance = tabView(nav, 2).findViewById(R.id.txt_view_taxi_distance);
        // Waits until all three tabs have their routes.
        TestServer.waitFor(() -> busList.getAdapter().getCount() > 0 && driveTime.getText().length() > 0
                && walkDistance.getText().length() > 0);
        assertEquals("5.9公里", walkDistance.getText().toString());
        // Driving and walking both give 5.9 km over the seed routes.
        assertEquals("5.9公里", ((TextView) tabView(nav, 1).findViewById(R.id.txt_view_taxi_distance)).getText().toString());
        assertTrue(((TextView) tabView(nav, 1).findViewById(R.id.txt_view_taxi_cost)).getText().toString().startsWith("打车约"));
        assertEquals("东城区天安门广场", text(nav, R.id.txt_view_address_from));
        assertEquals("目的地", text(nav, R.id.txt_view_address_to));
        // Before the swap, the start point is the user's own position.
        assertEquals(39.908, nav.fromPoint.getLatitude(), 1e-4);

        // Swapping makes the class the start; a latitude above 39.93 means the start is now
        // 39.937, no longer 39.908.
        nav.findViewById(R.id.btn_change).performClick();
        TestServer.waitFor(() -> nav.fromPoint.getLatitude() > 39.93);
        assertEquals("目的地", text(nav, R.id.txt_view_address_from));
        assertEquals("东城区天安门广场", text(nav, R.id.txt_view_address_to));
        // The bus tab reloads for the reversed route.
        TestServer.waitFor(() -> busList.getAdapter().getCount() > 0);
        tabView(nav, 1).findViewById(R.id.rl_info).performClick();
        Intent detail = shadowOf(nav).getNextStartedActivity();
        // The detail now receives the class as its start point.
        assertEquals(39.937, ((LatLonPoint) detail.getParcelableExtra("param_start_point")).getLatitude(), 1e-4);

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // With only this map app installed, the hand-off intent goes straight to it, with no
        // chooser.
        shadowOf(nav.getPackageManager()).installPackage(amap);
        nav.findViewById(R.id.img_ico2).performClick();
        Intent handOff = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", handOff.getPackage());
        Uri uri = handOff.getData();
        // The destination travels as lat, lon and poiname query parameters.
        assertEquals("39.937", uri.getQueryParameter("lat"));
        assertEquals("116.455", uri.getQueryParameter("lon"));
        assertEquals("目的地", uri.getQueryParameter("poiname"));

        // With Baidu's app too, the user picks one; Baidu gets a marker at the class.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // With a second map app installed, tapping the icon shows a chooser instead.
        shadowOf(nav.getPackageManager()).installPackage(baidu);
        nav.findViewById(R.id.img_ico2).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser picks the second app, whose data string carries latitude and
        // longitude after location=.
        shadowOf(chooser.getListView()).performItemClick(1);
        handOff = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", handOff.getPackage());
        assertTrue(handOff.getDataString().contains("location=39.937,116.455"));
    }

    /** The detail draws the route, lists its steps; a step moves the camera; the panel toggles. */
    @Test
    public void routeDetailDrawsStepsMovesCameraAndTogglesPanel() {
        // Builds route planning directly with the class's coordinates.
        MapNavActivity nav = Robolectric.buildActivity(MapNavActivity.class,
                ActivityIntents.getMapNavIntent(RuntimeEnvironment.getApplication(), 116.455f, 39.937f)).setup().get();
        TextView driveTime = tabView(nav, 1).findViewById(R.id.txt_view_taxi_time);
        TestServer.waitFor(() -> driveTime.getText().length() > 0);
        tabView(nav, 1).findViewById(R.id.rl_info).performClick();
        MapNavDetailActivity detail = Robolectric.buildActivity(MapNavDetailActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup().visible().windowFocusChanged(true).get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.content).getVisibility());
        assertEquals(driveTime.getText().toString(), text(detail, R.id.txt_view_taxi_time));
        assertEquals("5.9公里", text(detail, R.id.txt_view_taxi_distance));
        // The fare has the form 打车约 followed by whole yuan.
        assertTrue(text(detail, R.id.txt_view_taxi_cost).matches("打车约\\d+元"));
        List<Marker> markers = detail.aMap.getMapScreenMarkers();
        // Two markers, start and end; the second one is at the class.
        assertEquals(2, markers.size());
        assertEquals(39.937, markers.get(1).getPosition().latitude, 1e-4);

        ListView steps = (ListView) detail.findViewById(R.id.listview);
        // The seed car route has a single step.
        assertEquals(1, steps.getAdapter().getCount());
        shadowOf(steps).performItemClick(0);
        // Clicking a step centres the camera on the class at zoom 16.
        LatLng target = detail.aMap.getCameraPosition().target;
        assertEquals(39.937, target.latitude, 1e-4);
        assertEquals(16f, detail.aMap.getCameraPosition().zoom, 0);

        View panel = detail.findViewById(R.id.map_nav_detail_view);
        // The panel starts pushed down (positive translationY).
        assertTrue(panel.getTranslationY() > 0);
        detail.findViewById(R.id.nav_detail_title).performClick();
        // One second of idle time lets the panel's animation finish before its offset is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, panel.getTranslationY(), 0);
        detail.findViewById(R.id.nav_detail_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(panel.getTranslationY() > 0);
    }

    /**
     * No fix: the route screen shows its error; a retry after a fix without a city plans car and
     * foot routes but no bus route, so no fare arrives and the detail prints none.
     */
    @Test
    public void locationFailureShowsErrorAndMissingFareIsNotPrinted() {
        // Without a position, locating fails.
        System.clearProperty("amap.location");
        MapNavActivity nav = Robolectric.buildActivity(MapNavActivity.class,
                ActivityIntents.getMapNavIntent(RuntimeEnvironment.getApplication(), 116.455f, 39.937f)).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) nav.findViewById(android.R.id.content)).getChildAt(0);
        // The error view is the fourth child (index 3) of the screen's content frame.
        View errorView = frame.getChildAt(3);
        TestServer.waitFor(errorView::isShown);
        assertFalse(nav.findViewById(R.id.vpager).isShown());

        // A position with no city or address.
        System.setProperty("amap.location", "39.908,116.397");
        // Clicking the error view retries planning.
        errorView.performClick();
        TextView driveTime = tabView(nav, 1).findViewById(R.id.txt_view_taxi_time);
        TestServer.waitFor(() -> driveTime.getText().length() > 0);
        assertTrue(nav.findViewById(R.id.vpager).isShown());
        // With no city, no bus route is planned, so the bus list stays empty and the car tab gets
        // no fare.
        assertEquals(0, ((ListView) tabView(nav, 0).findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("", ((TextView) tabView(nav, 1).findViewById(R.id.txt_view_taxi_cost)).getText().toString());

        tabView(nav, 1).findViewById(R.id.rl_info).performClick();
        MapNavDetailActivity detail = Robolectric.buildActivity(MapNavDetailActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup().get();
        assertEquals("5.9公里", text(detail, R.id.txt_view_taxi_distance));
        // The detail prints an empty fare too, not a placeholder.
        assertEquals("", text(detail, R.id.txt_view_taxi_cost));
    }

    /**
     * Builds class 1's screen, waits for its map marker, clicks the map and builds the map screen
     * from the intent it queued.
     */
    private static MapLocationActivity openClassMap() {
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class,
                ActivityIntents.getClassesIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        MapView classMap = (MapView) classes.findViewById(R.id.classes_map);
        TestServer.waitFor(() -> !classMap.getMap().getMapScreenMarkers().isEmpty());
        classMap.performClick();
        Intent intent = shadowOf(classes).getNextStartedActivity();
        return Robolectric.buildActivity(MapLocationActivity.class, intent).setup().get();
    }

    private static View tabView(MapNavActivity nav, int position) {
        ViewPager pager = (ViewPager) nav.findViewById(R.id.vpager);
        // Idling first lets the pager create its tab fragments before the cache is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavPagerAdapter adapter = (NavPagerAdapter) pager.getAdapter();
        // Returns the view of the fragment the adapter kept for that position.
        return adapter.getCachedFragment(position).getView();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
