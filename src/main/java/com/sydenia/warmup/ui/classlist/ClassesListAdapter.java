/*
 * Feeds a ListView with class rows, optionally preceded by one tip row at position 0 that shows
 * tipCount. getItemId maps each list position to a data index, subtracting one when the tip row is
 * present, and getView picks the layout and bind method from getItemViewType. bindItem tags each
 * row with its Classes under viewtag_classes and gives the teacher icon the same object as its
 * plain tag, which lets the shared ClassesClickListener tell the two clicks apart. Setters change
 * state and call notifyDataSetChanged so the list redraws.
 */
package com.sydenia.warmup.ui.classlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.ArrayList;
import java.util.List;

public class ClassesListAdapter extends BaseAdapter {
    private Context context;
    private List<Classes> classes = new ArrayList<Classes>(0);
    private LayoutInflater inflater;
    /**
     * When true, getCount adds one and position 0 becomes the tip row.
     */
    private boolean showTip = false;
    private long tipCount = 0;
    /**
     * View type codes returned by getItemViewType; as constant finals they also serve as switch
     * labels in getItemId and getView.
     */
    protected final int viewTypeTip = 0;
    protected final int viewTypeItem = 1;

    private ClassesClickListener clickListener;

    public ClassesListAdapter(Context context, ClassesClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    protected void bindItem(int position, View convertView, ViewGroup parent, ClassesViewHolder holder) {
        Classes classes = this.classes.get(position);
        Account user = classes.getUser();

        StringBuilder timeString = new StringBuilder();

        // Set on every bind, so a recycled row always points at the class it now shows.
        convertView.setTag(R.id.viewtag_classes, classes);
        holder.teacherIcon.setTag(classes);
        holder.title.setText(classes.getTitle());
        // Builds the second line as time, then /area, then a kind-specific suffix; for example,
        // time 10:00, area A and kind 2 with 5 booked give 10:00/A/5人参加.
        String TimeString = AvatarHelper.formatTime(classes);
        if (!TextUtils.isEmpty(TimeString)) {
            timeString.append(TimeString);
        }
        String area = classes.getArea();
        if (!TextUtils.isEmpty(area)) {
            timeString.append("/");
            timeString.append(area);
        }

        // Kind 1 always shows the remaining count, even zero; kind 2 shows the booked count only
        // when it is above zero; other kinds add nothing.
        if(classes.getKind() == 1){
            timeString.append("/");
            timeString.append("剩余:");
            timeString.append(String.valueOf(classes.getRemainNum()));
        }else if(classes.getKind() == 2){
            if(classes.getBookedNum() > 0) {
                timeString.append("/");
                timeString.append(String.valueOf(classes.getBookedNum()));
                timeString.append("人参加");
            }
        }
        holder.time.setText(timeString.toString());

        ImageHelper.display(AvatarHelper.getImageUrl(parent.getContext(), holder.image, classes.getImages(), true, false), holder.image);
        if (user != null) {
            ImageHelper.displayCircle(AvatarHelper.getImageUrl(parent.getContext(), holder.teacherIcon, user.getAvatar()), holder.teacherIcon);
        }
    }

    public void setTipCount(long tipCount) {
        this.tipCount = tipCount;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object itself, so a later addClasses appends into the caller's list.
     */
    public void setClasses(List<Classes> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    protected void bindTip(int position, View convertView, ViewGroup parent, ClassesViewHolder holder) {
        holder.tip.setText(String.valueOf(this.tipCount));
    }

    public void addClasses(List<Classes> classes) {
        this.classes.addAll(classes);
        notifyDataSetChanged();
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list still yields the tip row when showTip is set.
        if (this.classes == null) {
            return this.showTip ? 1 : 0;
        }
        if (this.showTip) {
            return this.classes.size() + 1;
        }
        return this.classes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.classes.get((int) getItemId(position));
    }

    @Override
    public long getItemId(int position) {
        // Example: with the tip shown and three classes, getCount is 4 and position 2 maps to
        // index 1; without the tip, positions map to themselves.
        if (this.showTip) {
            int type = getItemViewType(position);
            switch (type) {
                case viewTypeTip:
                    return position;
                case viewTypeItem:
                    return position - 1;
                default:
                    break;
            }
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle tip and item views separately, so a convertView
        // always matches the layout of its type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.showTip && position == 0) {
            return 0;
        }
        return 1;
    } //控件类型

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created lazily from the parent's context on the first getView call.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        ClassesViewHolder holder;
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case viewTypeTip:
                // The holder is stored as the view's plain tag and comes back with the recycled
                // view.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.layout_classes_tip, null);
                    holder = new ClassesViewHolder(this);
                    ViewInjector.inject(holder, convertView);
                    holder.itemView = convertView;
                    convertView.setTag(holder);
                } else {
                    holder = (ClassesViewHolder) convertView.getTag();
                }
                this.bindTip((int) getItemId(position), convertView, parent, holder);
                break;
            case viewTypeItem:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.classes_list_item_padding, null);
                    holder = new ClassesViewHolder(this);
                    ViewInjector.inject(holder, convertView);
                    holder.itemView = convertView;
                    // Listeners are attached once per inflated view; the shared listener reads the
                    // tags that bindItem refreshes, so reused views need no new listener.
                    convertView.setOnClickListener(clickListener);
                    holder.teacherIcon.setOnClickListener(clickListener);
                    convertView.setTag(holder);
                } else {
                    holder = (ClassesViewHolder) convertView.getTag();
                }
                this.bindItem((int) getItemId(position), convertView, parent, holder);
                break;
        }
        return convertView;
    }
}
