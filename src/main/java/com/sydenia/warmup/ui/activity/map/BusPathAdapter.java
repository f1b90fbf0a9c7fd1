/*
 * Lists bus route options as rows, each showing the line names, travel time, distance and number
 * of stations passed for one BusPath. BusRouteFragment hands in the paths through setPaths, and
 * getView recycles row views through a BusPathViewHolder stored in each view's tag. Strings are
 * formatted with the fragment's resources, so the fragment must be attached while rows are drawn.
 */
package com.sydenia.warmup.ui.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.Path;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.BusRouteUtils;

import java.util.ArrayList;
import java.util.List;

class BusPathAdapter extends BaseAdapter {

    final BusRouteFragment fragment;

    private final String TAG = BusPathAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount returns 0 before the first search result arrives.
     */
    private List<? extends Path> paths = new ArrayList<Path>();

    public BusPathAdapter(BusRouteFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPaths(List<? extends Path> paths) {
        this.paths = paths;
        // Makes the attached ListView re-read getCount and redraw the visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths == null ? null : paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        BusPathViewHolder holder;
        // A null convertView means no recycled row is offered, so a new one is inflated, its views
        // are bound into a holder, and the holder is kept as the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nav_result_bus_list_item, null);
            holder = new BusPathViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BusPathViewHolder) convertView.getTag();
        }

        Path item = (Path) getItem(position);
        // Only BusPath items fill the row's text.
        if (item != null && item instanceof BusPath){
            BusPath bus = (BusPath) item;
            if(bus!=null){
                holder.routeSummary.setText(BusRouteUtils.joinLineNames(bus.getSteps()));
                // The duration is multiplied by 1000 as a long, so a value of 1500 becomes
                // 1,500,000 before it is turned into readable text.
                holder.timeView.setText(String.format(fragment.getResources().getString(R.string.time_num), DateUtils.timeSpan(bus.getDuration() * 1000L).toReadableString()));
                holder.distanceView.setText(String.format(fragment.getResources().getString(R.string.distance), BusRouteUtils.formatDistance(bus.getDistance())));
                holder.stationNumView.setText(String.format(fragment.getResources().getString(R.string.station_num), BusRouteUtils.countPassStations(bus.getSteps())));
            }
        }
        return convertView;
    }
}
