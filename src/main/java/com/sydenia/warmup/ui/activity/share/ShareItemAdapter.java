/*
 * Binds ShareItem entries into rows of the share menu layout, showing each item's icon and title.
 * A tap calls the item's own listener, and the item's selected flag is copied onto the row view
 * shortly after binding.
 */
package com.sydenia.warmup.ui.activity.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.List;

/**
 * 分享 Item Adapter
 */
public class ShareItemAdapter extends ItemListAdapter<ShareItem> {
    public ShareItemAdapter(Context context, List<ShareItem> shareItems) {
        super(context, shareItems);
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.dialog_share_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        final ShareItem item = getItem(position);

        View itemView = holder.getRootView();

        ImageView iconView = holder.findView(R.id.share_icon);
        iconView.setImageResource(item.getIconRes());

        TextView txtView = holder.findView(R.id.share_txt);
        txtView.setText(item.getTitle());

        // A new listener per bind, so a recycled row always calls the item now at this position.
        itemView.setOnClickListener(new ShareItemClickListener(this, item));

        // Posted to the view's queue to run about 100 ms later, after bindView has returned, and
        // reads isSelected at that time, not at bind time.
        itemView.postDelayed(new ShareItemSelectRunnable(this, itemView, item), 100);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Items have no ids of their own, so the position stands in as the id.
        return position;
    }
}
