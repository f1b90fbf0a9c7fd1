/*
 * Shows classes search results for one keyword, with area, price and time filter buttons above the
 * list. Each button toggles its own drop-down popup. A choice made in a popup comes back through a
 * select listener to onAreaFilter, onPriceFilter or onTimeFilter. Each of these updates the button
 * label and its filter fields, then reloads from the first page. Every request carries the stored
 * city id, the keyword and all filter fields, so the filters combine. The page callbacks write
 * rows, pageIndex and the no-more flag back into the package-private fields.
 */
package com.sydenia.warmup.ui.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.SearchApi;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.web.BaseFragment;

public class SearchClassesFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Read from the arguments in onCreate, before any view exists, so every later request carries
     * it.
     */
    private String keyword;

    @BindView(resId = R.id.search_result_classes_list)
    RefreshListView classesList;

    /**
     * Package-private, like classesList and the button layouts, because the callbacks and
     * listeners in this package use them directly.
     */
    ClassesAdapter classesAdapter;

    @BindView(resId = R.id.search_result_classes_area_button_layout)
    View areaButtonLayout;

    @BindView(resId = R.id.search_result_classes_price_button_layout)
    View priceButtonLayout;

    @BindView(resId = R.id.search_result_classes_time_button_layout)
    View timeButtonLayout;

    @BindView(resId = R.id.search_result_classes_area_button)
    private TextView areaButton;
    @BindView(resId = R.id.search_result_classes_price_button)
    private TextView priceButton;
    @BindView(resId = R.id.search_result_classes_time_button)
    private TextView timeButton;

    private StateLayout loader;

    @BindView(resId = R.id.filter_view)
    private View filterView;

    @BindView(resId = R.id.cover_view)
    private View coverView;

    private AreaFilterPopup areaPopup;

    private PriceFilterPopup pricePopup;

    private StatusFilterPopup timePopup;

    private SearchApi classesRequest;

    /**
     * Area code sent with each search. It stays -1 until an area is chosen and then holds that
     * area's code.
     */
    private int areaCode = -1;
    // price range such as "[...]", or null for no range
    private String priceFilter = null;
    /**
     * Time status filter: null, "ing" or "no", as set by onTimeFilter.
     */
    private String timeFilter = null;

    /**
     * Overwritten from AppPrefs before each request, so a change of city shows up on the next
     * load.
     */
    int cityId = -1;
    // des or asc
    String sortOrder = null;
    // 1: free trial only; -1: no restriction
    int priceFlag = -1;

    public static SearchClassesFragment newInstance(String keyword)
    {
        Bundle args = new Bundle();
        args.putString("param_search_keyword", keyword);

        SearchClassesFragment fragment = new SearchClassesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        classesRequest = new SearchApi(getActivity());
        classesRequest.setTag(this);

        Bundle args = getArguments();
        keyword = args.getString("param_search_keyword");

        loader = new StateLayoutBuilder(getActivity())
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_search_result_classes, container, false);
        // Injection fills every @BindView field from v and must run before any of them is used
        // below.
        ViewInjector.inject(this, v);

        loader.wrapView(classesList, true);
        classesList.setHeader(
                LoadViewFactory.createPullHeader(),
                new ClassesRefreshListener(this),
                true);
        classesList.setFooter(
                LoadViewFactory.createMoreFooter(),
                new ClassesLoadMoreListener(this));

        classesAdapter = new ClassesAdapter(getActivity(), new ClassesItemClickListener(this));
        classesList.setAdapter(classesAdapter);

        // init filters
        areaButtonLayout.setOnClickListener(this);
        priceButtonLayout.setOnClickListener(this);
        timeButtonLayout.setOnClickListener(this);

        // Each popup gets a select listener that applies the choice and a dismiss listener that
        // clears its button, so closing a popup without a choice still resets its button.
        areaPopup = new AreaFilterPopup(getActivity(), new AreaSelectListener(this));
        areaPopup.setCoverView(coverView);
        areaPopup.setPopupListener(new AreaPopupDismissListener(this));

        pricePopup = new PriceFilterPopup(getActivity(), new PriceSelectListener(this));
        pricePopup.setCoverView(coverView);
        pricePopup.setPopupListener(new PricePopupDismissListener(this));

        timePopup = new StatusFilterPopup(getActivity(), new TimeSelectListener(this));
        timePopup.setCoverView(coverView);
        timePopup.setPopupListener(new TimePopupDismissListener(this));

        // The labels start at the "all" texts, which onPriceFilter and onTimeFilter map to null
        // filters.
        areaButton.setText("全部地区");
        priceButton.setText("全部价钱");
        timeButton.setText("全部时间");

        return v;
    }

    final void loadFirstPage()
    {
        // Both loaders send the same filters and differ only in page number and callback. The
        // first-page callback calls setClasses and resets pageIndex, while the next-page callback
        // calls addClasses.
        cityId = AppPrefs.getCityId(getActivity());
        classesRequest.searchClasses(cityId, keyword, areaCode, priceFilter, sortOrder, priceFlag, timeFilter, firstPage, pageSize, new ClassesFirstPageCallback(this));
    }

    void loadPage(int pager)
    {
        cityId = AppPrefs.getCityId(getActivity());
        classesRequest.searchClasses(
                cityId, keyword, areaCode, priceFilter, sortOrder, priceFlag, timeFilter, pager, pageSize,
                new ClassesNextPageCallback(this, pager));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        classesRequest.cancelAll();
    }

    /**
     * Toggles the tapped button and clears the other two, so at most one button is selected.
     * Example: with area selected, tapping price selects price, drops its popup below filterView
     * and unselects area. Tapping price again unselects it and dismisses the price popup.
     */
    private void toggleFilter(View button)
    {
        if (button == areaButtonLayout)
        {
            areaButtonLayout.setSelected(!areaButtonLayout.isSelected());

            priceButtonLayout.setSelected(false);
            timeButtonLayout.setSelected(false);

            if (areaButtonLayout.isSelected())
                areaPopup.showAsDropDown(filterView);
            else
                areaPopup.dismiss();
        }
        else if (button == priceButtonLayout)
        {
            priceButtonLayout.setSelected(!priceButtonLayout.isSelected());

            areaButtonLayout.setSelected(false);
            timeButtonLayout.setSelected(false);

            if (priceButtonLayout.isSelected())
                pricePopup.showAsDropDown(filterView);
            else
                pricePopup.dismiss();
        }
        else if (button == timeButtonLayout)
        {
            timeButtonLayout.setSelected(!timeButtonLayout.isSelected());

            priceButtonLayout.setSelected(false);
            areaButtonLayout.setSelected(false);

            if (timeButtonLayout.isSelected())
                timePopup.showAsDropDown(filterView);
            else
                timePopup.dismiss();
        }
    }

    /**
     * Shows the area's name on the button, stores its code in areaCode and reloads from the first
     * page, keeping the other filters.
     */
    void onAreaFilter(Area area)
    {
        areaButton.setText(area.getName());
        this.areaCode = area.getCode();

        loadFirstPage();
    }

    /**
     * Clears one button's selection and closes its popup if it is still open. Both the select
     * listeners and the dismiss listeners call this, and the isShowing check keeps an
     * already-closed popup from being dismissed again.
     */
    void hideFilter(View button)
    {
        if (button == areaButtonLayout)
        {
            areaButtonLayout.setSelected(false);
            if (areaPopup.isShowing())
                areaPopup.dismiss();
        }
        else if (button == priceButtonLayout)
        {
            priceButtonLayout.setSelected(false);
            if (pricePopup.isShowing())
                pricePopup.dismiss();
        }
        else if (button == timeButtonLayout)
        {
            timeButtonLayout.setSelected(false);
            if (timePopup.isShowing())
                timePopup.dismiss();
        }
    }

    /**
     * Maps a price choice to three fields, so that at most one of range, free flag and sort order
     * is active. A value starting with "[" is a range: the label gets the range prefix,
     * priceFilter holds the value, and sort and flag are cleared. "全部价钱" clears all three. "免费体验"
     * sets priceFlag to 1. "由高到低" and "由低到高" set sortOrder to "des" and "asc". Any other text
     * changes only the label, and the results still reload.
     */
    final void onPriceFilter(String price)
    {
        if (price.startsWith("["))
            priceButton.setText("价格范围:" + price);
        else
            priceButton
                    .setText(price);

        if (price.startsWith("["))
        {
            priceFilter = price;
            sortOrder = null;
            priceFlag = -1;
        }
        else if (price.equalsIgnoreCase("全部价钱"))
        {
            priceFilter = null;
            sortOrder = null;
            priceFlag = -1;
        }
        else if (price.equalsIgnoreCase("免费体验"))
        {
            priceFilter = null;
            sortOrder = null;
            priceFlag = 1;
        }
        else if (price.equalsIgnoreCase("由高到低"))
        {
            priceFilter = null;
            sortOrder = "des";
            priceFlag = -1;
        }
        else if (price.equalsIgnoreCase("由低到高"))
        {
            priceFilter = null;
            sortOrder = "asc";
            priceFlag = -1;
        }

        loadFirstPage();
    }

    /**
     * "全部时间" gives a null timeFilter, "进行中" gives "ing" and "未开始" gives "no". Any other text keeps
     * the previous filter but still updates the label and reloads.
     */
    final void onTimeFilter(String time)
    {
        timeButton.setText(time);

        if (time.equalsIgnoreCase("全部时间"))
            timeFilter = null;
        else if (time.equalsIgnoreCase("进行中"))
            timeFilter = "ing";
        else if (time.equalsIgnoreCase("未开始"))
            timeFilter = "no";

        loadFirstPage();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search_result_classes_area_button_layout:
                toggleFilter(areaButtonLayout);
                break;

            case R.id.search_result_classes_price_button_layout:
                toggleFilter(priceButtonLayout);
                break;

            case R.id.search_result_classes_time_button_layout:
                toggleFilter(timeButtonLayout);
                break;
        }
    }
}
