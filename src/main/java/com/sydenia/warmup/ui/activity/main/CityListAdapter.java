/*
 * Lists areas for a city picker between two fixed rows: position 0 shows the current located city
 * and the last position shows a hint that more cities are coming. getView gives each row a new
 * click listener bound to this adapter, so the listener always matches the row's current position.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Area;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private Context context;
    List<Area> cities;
    private String currentCity;
    AreaPickerCallback cityListener = null;

    public CityListAdapter(Context context, List<Area> cities, String city,
                           AreaPickerCallback listener) {
        this.context = context;
        // Null becomes an empty string, so the header never reads "null".
        this.currentCity = StringUtils.nullToEmpty(city);
        this.cities = cities;
        cityListener = listener;
    }

    public void setCurrentCity(String city) {
        currentCity = StringUtils.nullToEmpty(city);
        notifyDataSetChanged();
    }

    // One extra row for the located city on top and one hint row at the bottom
    @Override
    public int getCount() {
        // With no list the two fixed rows still show. With three areas the count is 5: header at
        // 0, areas at 1 to 3, hint at 4.
        return cities == null ? 2 : cities.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Row views are inflated once, and their text view is cached in a ViewHolder kept as
            // the view's tag, so recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.topbar_citylist_item, null);
            viewHolder = new ViewHolder(this);
            viewHolder.title = (TextView) convertView.findViewById(R.id.citylist_tv);
            viewHolder.container = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name;
        if (position == 0) {
            name = "当前定位城市:" + currentCity;
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_66CCFF));
            viewHolder.container.setOnClickListener(new HeaderClickListener(this));
        } else if (position == getCount() - 1) {
            name = "更多城市敬请期待";
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_c3c6c7));
            viewHolder.container.setOnClickListener(new CancelClickListener(this));
        } else {
            // Area rows are offset by one because position 0 is the header, so position 1 shows
            // cities.get(0).
            name = StringUtils.nullToEmpty(cities.get(position - 1).getName());
            viewHolder.container.setOnClickListener(new AreaClickListener(this, position));
        }
        viewHolder.title.setText(name);
        return convertView;
    }
}
