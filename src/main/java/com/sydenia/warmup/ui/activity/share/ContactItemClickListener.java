/*
 * Handles taps on contact rows: the row id, which is the account id, is toggled in the adapter's
 * selection, and the share button is enabled only while at least one contact is selected.
 */
package com.sydenia.warmup.ui.activity.share;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ShareContactsSelectActivity activity;

    ContactItemClickListener(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.contactsAdapter.toggleSelected(id);
        activity.shareButton.setEnabled(!activity.contactsAdapter.getSelectedIds().isEmpty());
    }
}
