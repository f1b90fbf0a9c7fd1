/*
 * Hosts the classes screen and its top bar. The bar's left view shows the stored city name and
 * opens a popup list of areas when tapped. onCreateView inflates the layout and places a
 * ClassesFragment in the content area; onActivityCreated builds the top bar and registers a
 * CityChangeReceiver that triggers locate(). The area list comes from AppPrefs when cached, and
 * otherwise from ClassesApi through AreaListCallback; both routes end in fillAreas. Helper
 * listeners in the same package read and write the package-private fields cityName, arrow,
 * overlayView, cityPopup and cachedAreas.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.dialog.ContentConfirmDialog;
import com.sydenia.warmup.ui.widget.CityPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CityPickerFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Top-bar city label; CityPickerAreaListener rewrites it when a different area is picked.
     */
    TextView cityName;

    ImageView arrow;

    /**
     * Made visible when the popup opens and hidden again by CityPickerDismissListener.
     */
    View overlayView;

    ContentConfirmDialog pickerView;

    /**
     * A new popup is created on each tap of the city name; CityPickerAreaListener dismisses it
     * after a pick.
     */
    CityPopupWindow cityPopup;

    private ListView areaList;

    /**
     * Replaced by a fresh empty list on every showCityList call, then filled by fillAreas.
     */
    private List<Area> areas;

    private CityListAdapter areaAdapter;

    /**
     * Areas last read from AppPrefs or returned by AreaListCallback. Null means nothing was
     * cached, which triggers a network request.
     */
    List<Area> cachedAreas;

    private View lastClicked;

    /**
     * Current-city value handed to each new CityListAdapter; locate() sets it to a placeholder
     * while location is pending.
     */
    String selectedCity;

    /**
     * Set by CityPickerAreaListener on every pick, including a pick of the city already selected.
     */
    boolean cityChanged;

    private BroadcastReceiver cityReceiver;

    public static CityPickerFragment newInstance() {
        return new CityPickerFragment();
    }

    /**
     * Builds the popup list and shows it anchored to the top bar's action bar view. The fresh
     * areas list and areaList must exist before either the cache path or AreaListCallback calls
     * fillAreas.
     */
    private void showCityList(final View targetView) {
        final View cview = (View) inflateView(R.layout.topbar_citylist, null, false);
        areaList = (ListView) cview.findViewById(R.id.citylist);

        areas = new ArrayList<Area>();
        final ClassesApi loader = new ClassesApi(getActivity());
        loader.setTag(this);

        cachedAreas = AppPrefs.getCities(getActivity());
        // Only a missing cache causes a request. A cached list, even an empty one, is used as it
        // is.
        if (cachedAreas == null) {
            loader.getAreas(new AreaListCallback(this));
        } else {
            fillAreas(cachedAreas);
        }

        final View topbarView = getTitleBar().getActionBarView();
        cityPopup = new CityPopupWindow(getActivity());
        cityPopup.show(areaList, topbarView, -1, -2);
        cityPopup.setOnDismissListener(new CityPickerDismissListener(this));
    }

    /**
     * Rebuilds the top bar each time the fragment is shown again; hiding it changes nothing.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupTopBar();
        }
    }

    /**
     * Stores the value for adapters created later and pushes it into the current adapter.
     * areaAdapter stays null until the popup has been filled once.
     */
    void setSelectedCity(final String city) {
        this.selectedCity = city;
        if (areaAdapter != null) {
            areaAdapter.setCurrentCity(city);
        }
    }

    /**
     * Appends to areas and builds a new adapter on every call. It must follow showCityList, which
     * creates areas and areaList; a null list throws NullPointerException in the loop.
     */
    void fillAreas(final List<Area> list) {
        for (final Area area : list) {
            areas.add(area);
        }
        areaAdapter = new CityListAdapter(getActivity(), areas, selectedCity, new CityPickerAreaListener(this));
        areaList.setAdapter(areaAdapter);
    }

    /**
     * Replaces the top-bar content: a logo in the centre and a city chooser on the left whose
     * label opens the popup.
     */
    private void setupTopBar() {
        final TopBarHelper topbar = getTitleBar();
        topbar.init();
        topbar.setTopPadding(false);

        topbar.showDivider();

        // 设置标题
        final ImageView logo = new ImageView(getActivity());
        logo.setImageResource(R.drawable.navigationbar_title);
        topbar.setCenterView(logo);

        final View cityView = (View) inflateView(R.layout.topbar_choosecity, null, false);
        topbar.setLeftView(cityView);
        cityName = (TextView) cityView.findViewById(R.id.city_name);
        arrow = (ImageView) cityView.findViewById(R.id.arrow);
        // With no stored name, the default area from AvatarHelper is saved first.
        // CityPickerAreaListener later calls equals on the stored name and so expects one to
        // exist.
        if (AppPrefs.getCityName(getActivity()) != null) {
            cityName.setText(AppPrefs.getCityName(getActivity()));
        } else {
            AppPrefs.saveCity(getActivity(), AvatarHelper.defaultArea.getName(),
                    AvatarHelper.defaultArea.getCode());
            cityName.setText(AvatarHelper.defaultArea.getName());
        }
        cityName.setClickable(true);
        cityName.setOnClickListener(this);
    }

    /**
     * The receiver registered here is released in onDestroyView.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTopBar();

        cityReceiver = new CityChangeReceiver(this);
        ActivityIntents.registerRefreshSuccessReceiver(getActivity(), cityReceiver);
    }

    /**
     * Shows a placeholder as the selected city while the location request runs;
     * MainLocationHandler receives the result.
     */
    final void locate() {
        setSelectedCity("定位中...");
        AppManager.getInstance().requestLocation(new MainLocationHandler(this));
    }

    @Override
    public void onClick(final View v) {
        if (lastClicked != null && lastClicked == v) { return; }
        getResources().getDimensionPixelSize(R.dimen.classes_main_topbar_button_width);
        switch (v.getId()) {
        case R.id.city_name:
            showCityList(v);
            // The overlay background is set to alpha 120 out of 255 and the arrow is flipped to
            // city_less; CityPickerDismissListener reverses both when the popup closes.
            overlayView.setVisibility(View.VISIBLE);
            overlayView.getBackground().setAlpha(120);
            arrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.city_less));
            break;
        default:
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classes_main, container, false);
        overlayView = rootView.findViewById(R.id.visable_view);
        // Each time the view is created, a new ClassesFragment is committed into the content
        // container, replacing any one already there.
        getFragmentManager().beginTransaction().replace(R.id.classes_main_content, ClassesFragment.newInstance()).commit();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiverSafely(cityReceiver);
    }

}
