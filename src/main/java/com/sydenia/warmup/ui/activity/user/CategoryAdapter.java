/*
 * Renders the category list of UserCategoriesActivity, showing each category's icon and name, and
 * keeps the selection that item clicks toggle. The selection is held twice: as a set of ids for
 * quick checks while binding rows, and as a list of category objects in the order they were
 * picked. toggleCategory updates both and redraws, and getSelectedCategories hands the list out as
 * a copy.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.display.ImageHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 所有分类列表
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * Ids of selected categories. getView checks this set to decide whether a row shows its
     * selector mark.
     */
    private Set<Long> selectedIds = new HashSet<Long>(0);
    private List<Categorie> categories = new ArrayList<Categorie>(0);
    /**
     * Selected category objects in pick order, kept in step with selectedIds by toggleCategory.
     */
    private List<Categorie> selectedCategories = new ArrayList<Categorie>(0);
    final UserCategoriesActivity activity;
    private LayoutInflater inflater;

    public CategoryAdapter(UserCategoriesActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns a new list holding the selected categories, so callers can change it without
     * touching the adapter's selection.
     */
    final ArrayList<Categorie> getSelectedCategories() {
        ArrayList<Categorie> categories = new ArrayList<Categorie>(0);
        for (Categorie category : selectedCategories) {
            categories.add(category);
        }
        return categories;
    }

    /**
     * Membership is decided by id. Removal from selectedCategories goes through List.remove and
     * therefore Categorie's equals. For example, tapping unselected id 7 adds it to both
     * collections, and tapping it again removes it from both.
     */
    final void toggleCategory(long id, Categorie category) {
        if (!selectedIds.contains(id)) {
            selectedIds.add(id);
            selectedCategories.add(category);
        } else {
            selectedIds.remove(id);
            selectedCategories.remove(category);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown categories without clearing the selection, so ids picked earlier stay
     * marked if they appear again.
     */
    public void setCategories(List<Categorie> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A row is inflated, and its holder injected and stored in the tag, only when there is no
        // view to recycle. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_categories_item, parent, false);
            holder = new CategoryViewHolder(activity);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        ImageHelper.display(categories.get(position).getIcon(), holder.icon);
        holder.name.setText(categories.get(position).getName());
        // The mark is set in both directions because a recycled row may still show the previous
        // item's mark.
        if (selectedIds.contains(categories.get(position).getId())) {
            holder.selector.setVisibility(View.VISIBLE);
        } else {
            holder.selector.setVisibility(View.GONE);
        }
        return convertView;
    }

}
