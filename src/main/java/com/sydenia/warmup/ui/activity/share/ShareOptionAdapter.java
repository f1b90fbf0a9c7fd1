/*
 * Binds SharePlatform entries into rows of the share menu layout, using each platform's icon and
 * display name; unlike ShareItemAdapter it sets no click handling or selection.
 */
package com.sydenia.warmup.ui.activity.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.shared.SharePlatform;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

import java.util.List;

/**
 * 分享选项
 */
public class ShareOptionAdapter extends ItemListAdapter<SharePlatform> {
    public ShareOptionAdapter(Context context, List<SharePlatform> shareItems) {
        super(context, shareItems);
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.dialog_share_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final SharePlatform item = getItem(position);

        ImageView iconView = holder.findView(R.id.share_icon);
        iconView.setImageResource(item.getIconRes());

        TextView txtView = holder.findView(R.id.share_txt);
        txtView.setText(item.getDisplayName());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Positions stand in as ids.
        return position;
    }
}
