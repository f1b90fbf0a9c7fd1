/*
 * Handles the server's reply to adding a favorite. On success it marks the holder's class as
 * favorited, selects the ShareItem, refreshes the dialog's item adapter and shows a toast. On an
 * API error it shows the server's message as a toast. Any other error changes nothing.
 */
package com.sydenia.warmup.ui.dialog;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;
import com.sydenia.warmup.ui.activity.share.ShareItem;

class FavoriteAddCallback implements ResponseCallback<Void> {
    final FavoriteToggleListener holder;
    final ShareItem shareDialog;

    FavoriteAddCallback(FavoriteToggleListener holder,ShareItem shareDialog) {
        this.holder = holder;
        this.shareDialog =shareDialog;
    }

    @Override
    public void onResponse(ApiResponse<Void> response) {
        if (response.hasError()) {
            if (response.isApiError()) {
                holder.dialog.showToast(response.getErrorMessage());
            }
        } else {
            holder.classes.setIs_favorited(true);
            shareDialog.setSelected(true);
            holder.dialog.itemAdapter.notifyDataSetChanged();
            holder.dialog.showToast("");
        }
    }
}
