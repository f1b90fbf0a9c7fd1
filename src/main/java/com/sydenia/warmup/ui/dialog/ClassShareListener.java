/*
 * Opens the report screen for a class from a share-dialog item, but only after the dialog's login
 * check passes. The screen is started from the stored context, and the dialog then closes.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.activity.share.ShareItem;
import com.sydenia.warmup.ui.activity.share.ShareItemListener;

class ClassShareListener implements ShareItemListener {
    final ShareDialog dialog;
    final Context context;
    final Classes classes;

    ClassShareListener(final ShareDialog dialog, final Context context, final Classes classes) {
        this.dialog = dialog;
        this.context = context;
        this.classes = classes;
    }

    @Override // com.sydenia.warmup.ui.activity.share.ShareItemListener
    public void onClick(final ShareItem item, final View v) {
        // checkLogin gets the dialog's own context and true. If it returns false, nothing happens
        // and the dialog stays open.
        if (this.dialog.checkLogin(this.dialog.getContext(), true)) {
            // Id and title come from the Classes given at construction, and the middle argument is
            // fixed at 0L.
            final Intent intent = ActivityIntents.getReportIntent(this.context, this.classes.getId(), 0L, this.classes.getTitle());
            this.context.startActivity(intent);
            // The dialog is dismissed only after the report screen has been started.
            this.dialog.dismiss();
        }
    }
}
