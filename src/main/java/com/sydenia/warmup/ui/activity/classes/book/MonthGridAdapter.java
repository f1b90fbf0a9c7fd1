/*
 * Grid adapter for one month. The first seven positions are weekday headings and the rest map to
 * the TimeSlot days built by the given MonthCalendar. Each day cell takes a status dot from
 * ClassesBookStatus, and the dot turns grey when the day has a booking or lies outside the month.
 * Today's text is colored and the model's selected date is highlighted.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.lib.util.ViewUtils;
import com.sydenia.warmup.R;

public class MonthGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Seven headings plus the day slots, or 0 when no calendar was given.
     */
    private int count;
    private TimeSlot[] days;
    private Resources resources;
    private String[] weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * View type ids; getViewTypeCount reports two, so a recycled view is reused only for a cell of
     * the same kind.
     */
    private int weekViewType = 0;
    private int dayViewType = 1;
    private MonthModel model;

    public MonthGridAdapter(Context context, MonthModel model, MonthCalendar calendar) {
        this.context = context;
        this.model = model;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        if (calendar == null) {
            count = 0;
        } else {
            days = calendar.buildDays();
            count = days.length + weekNames.length;
        }
    }

    /**
     * Only the array is swapped and count keeps its constructor value, so the new array needs the
     * same number of days.
     */
    public void setDays(TimeSlot[] days) {
        this.days = days;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Heading positions return null; position 9, for example, gives days[2].
        if (position < weekNames.length) {
            return null;
        } else {
            return days[position - weekNames.length];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < weekNames.length) {
            return weekViewType;
        }
        return dayViewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayCellHolder holder;
        String text;
        if (convertView == null) {
            View view;
            if (getItemViewType(position) == weekViewType) {
                view = inflater.inflate(R.layout.fragment_classes_book_month_week, parent, false);
            } else {
                view = inflater.inflate(R.layout.fragment_classes_book_month_day, parent, false);
            }
            // contentView is set to the root first, and injection then fills the fields from the
            // layout's ids.
            holder = new DayCellHolder();
            //save view
            holder.contentView = view;
            ViewInjector.inject(holder, view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (DayCellHolder) convertView.getTag();
        }

        if (getItemViewType(position) == weekViewType) {
            int color = resources.getColor(R.color.transparent);
            text = weekNames[position];
            holder.contentView.setBackgroundColor(color);
        } else {
            // Day cells are offset by the seven headings, so position 7 is the first slot.
            TimeSlot day = days[position - weekNames.length];
            text = String.valueOf(day.getDayOfMonth());
            int textColor = resources.getColor(R.color.text_7c858a);
            Drawable drawable = null;
            switch (day.getStatus()) {
                case BOOK_DEFAULT:
                    drawable = resources.getDrawable(ClassesBookStatus.BOOK_DEFAULT.getDrawableRes());
                    break;
                case BOOK_ABLE:
                    drawable = resources.getDrawable(ClassesBookStatus.BOOK_ABLE.getDrawableRes());
                    break;
                case BOOK_FULL:
                    drawable = resources.getDrawable(ClassesBookStatus.BOOK_FULL.getDrawableRes());
                    break;
                case BOOKED:
                    drawable = resources.getDrawable(ClassesBookStatus.BOOKED.getDrawableRes());
                    break;
            }

            //already book, overwrite drawable
            if (day.hasBook()) {
                drawable = resources.getDrawable(R.drawable.dot_book_gray);
            }

            //not current, override text color
            if (!day.isCurrentMonth()) {
                textColor = resources.getColor(R.color.text_e6e6e6);
                // Outside the month, the default dot stays but any other status turns grey.
                if (day.getStatus() != ClassesBookStatus.BOOK_DEFAULT) {
                    drawable = resources.getDrawable(R.drawable.dot_book_gray);
                }
            }

            // Today's color applies only when the slot belongs to this page's month.
            if (day.isToday() && day.isCurrentMonth()) {
                textColor = resources.getColor(R.color.primary_light);
            }

            // The selected date overrides today's color with white text on a primary background.
            // Every other day cell resets its background, which recycled cells need.
            if (model.hasSelectedDate() && model.getSelectedDate() != null && DateUtils.isSameDay(model.getSelectedDate(), day.getDate())) {
                textColor = resources.getColor(R.color.text_ffffff);
                holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.primary_light));
            } else {
                holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.bg_page_default_light));
            }
            // Background and text color are set together, and only when a drawable was chosen.
            if (drawable != null) {
                ViewUtils.setBackground(holder.labelView, drawable);
                holder.dayText.setTextColor(textColor);
            }
        }
        // Both kinds of cell set their text here, so the heading layout also needs a view with the
        // day-text id.
        holder.dayText.setText(text);

        return convertView;
    }

}
