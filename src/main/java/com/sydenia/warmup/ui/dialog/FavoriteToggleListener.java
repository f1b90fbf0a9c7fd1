/*
 * Toggles whether a class is a favorite from a share-dialog item. After a null check and a login
 * check, it calls the dialog's shared UserApi and passes the item on to the matching callback.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.share.ShareItem;
import com.sydenia.warmup.ui.activity.share.ShareItemListener;

/**
 * 课程收藏的事件
 * */
class FavoriteToggleListener implements ShareItemListener {
    final ShareDialog dialog;
    final Classes classes;

    FavoriteToggleListener(final ShareDialog dialog, final Classes classes) {
        this.dialog = dialog;
        this.classes = classes;
    }

    @Override
    public void onClick(final ShareItem item, final View v) {
        if (this.classes != null && this.dialog.checkLogin(this.dialog.getContext(), true)) {
            // A selected view is taken as already favorited, so the click removes the favorite;
            // otherwise it adds one.
            if (v.isSelected()) {
                this.dialog.favoriteManager.unfavorite(this.classes.getId(), new FavoriteCancelCallback(this, item));
            } else {
                this.dialog.favoriteManager.favorite(this.classes.getId(), new FavoriteAddCallback(this, item));
            }
        }
    }
}
