/*
 * Adapts a list of search-result classes to rows of one layout. getView reuses or inflates a row,
 * keeping a SearchClassesViewHolder as its tag. bindItem then fills the image, title, address,
 * time, price and status icon, and attaches a click listener that captures the row's Classes. The
 * list starts null, which getCount treats as empty, and the setters refresh the view through
 * notifyDataSetChanged.
 */
package com.sydenia.warmup.ui.classlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.ArrayList;
import java.util.List;

public class SearchClassesAdapter extends BaseAdapter {
    private Context context;
    private List<Classes> classes;
    private LayoutInflater inflater;
    SearchClassesListener listener;

    public SearchClassesAdapter(Context context, SearchClassesListener listener) {
        this.context = context;
        this.listener = listener;
        // The inflater is built once from the constructor's context.
        this.inflater = LayoutInflater.from(context);
    }

    protected void bindItem(int position, View convertView, ViewGroup parent, SearchClassesViewHolder holder) {
        Classes classes = this.classes.get(position);
        // A new listener per bind captures the Classes object itself, so a click reports this
        // row's class even after the view is recycled.
        convertView.setOnClickListener(new SearchClassesClickListener(SearchClassesAdapter.this,classes));
        ImageHelper.display(AvatarHelper.getImageUrl(parent.getContext(),holder.image,classes.getImages()),holder.image);
        holder.address.setText("地点:"+classes.getAddress());
        holder.title.setText(classes.getTitle());
        // Zero or negative prices show the free label; any other price follows a yuan sign.
        if(classes.getPrice()<=0){
            holder.cost.setText("免费");
        }else{
            holder.cost.setText("￥"+String.valueOf(classes.getPrice()));
        }

        holder.time.setText("时间:"+AvatarHelper.formatTime(classes));

        // Kind 2 hides the status icon. Other kinds make it visible again, so a reused view
        // hidden by a kind 2 row shows its status.
        if(classes.getKind()!=2){
            holder.statusIcon.setVisibility(View.VISIBLE);
            if (classes.isStart()){
                holder.statusIcon.setImageResource(R.drawable.status_processing);
            }else {
                holder.statusIcon.setImageResource(R.drawable.status_no_begin);
            }
        }else{
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    public void setClasses(List<Classes> classes) {
        // Stores the caller's list; passing null makes getCount return zero.
        this.classes = classes;
        notifyDataSetChanged();
    }

    public void addClasses(List<Classes> classes) {
        // Creates the list on the first append, so adding works before any setClasses call.
        if(this.classes == null){
            this.classes = new ArrayList<Classes>();
        }
        this.classes.addAll(classes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.classes == null) {
            return 0;
        }
        return this.classes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchClassesViewHolder holder;
        Classes classes = this.classes.get(position);
        // Only one layout is used, so any recycled view carries a SearchClassesViewHolder tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragment_search_result_classes_item, null);
            holder = new SearchClassesViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchClassesViewHolder) convertView.getTag();
        }

        bindItem(position, convertView, parent, holder);

        return convertView;
    }
}
