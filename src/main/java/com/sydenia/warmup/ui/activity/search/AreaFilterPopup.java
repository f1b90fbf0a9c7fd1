/*
 * A drop-down popup listing areas that search results can be filtered by. setup wraps the popup
 * content in a state layout, binds the list view, attaches the area adapter and creates an API
 * client tagged with this popup. loadAreas fills the adapter from areas stored in AppPrefs. Only
 * when none are stored does it ask the server for the areas of the stored city id. Closing the
 * popup calls cancelAll on that client, which also covers an area request still pending.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.widget.BasePopupWindow;

import java.util.List;

public class AreaFilterPopup extends BasePopupWindow
{
    @BindView(resId = R.id.search_result_filter_list)
    private ListView filterList;

    AreaFilterAdapter areaAdapter;
    private ClassesApi areaRequest;
    StateLayout popup;

    AreaSelectListener2 listener;

    public AreaFilterPopup(Context context, AreaSelectListener2 listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void setup()
    {
        // The state layout comes first because the content view is created through it, and its
        // retry listener is a RefreshCallback bound to this popup.
        popup = new StateLayoutBuilder(getContext())
                .build();
        popup.setRetryListener(new RefreshCallback(this));

        View content = popup.createView(R.layout.popwin_search_result_filter);
        // Injection fills filterList from the inflated content; it must run before the adapter is
        // set below, or filterList is still null.
        ViewInjector.inject(this, content);
        setContentView(content);

        // The adapter starts with no areas; loadAreas supplies them later.
        areaAdapter = new AreaFilterAdapter(this, getContext(), null);
        filterList.setAdapter(areaAdapter);

        areaRequest = new ClassesApi(getContext());
        areaRequest.setTag(this);
    }

    @Override
    protected void loadAreas()
    {
        List<Area> areas = AppPrefs.getAreas(getContext());
        // A stored list with at least one area is shown at once with no network call; a null or
        // empty list falls through to the request.
        if (areas != null && areas.size() > 0)
        {
            popup.showContent();
            areaAdapter.setAreas(areas);
        }
        else
        {
            // no cached areas, request them for the current city
            areaRequest.cancelAll();

            // Older requests are cancelled just above, so only the newest one remains. A city id
            // of zero or less sends no request and leaves the popup as it was.
            int cityCode = AppPrefs.getCityId(getContext());
            if (cityCode > 0)
                areaRequest.getAreasByCode(cityCode, new AreaLoadCallback(this));
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        areaRequest.cancelAll();
    }
}
