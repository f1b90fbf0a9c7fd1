/*
 * Feeds the contact list from a list of accounts and tracks which accounts are selected, by
 * account id rather than by position. Callbacks replace the list with the first page and append
 * later pages. Each row shows avatar, name and signature, plus a check icon when its account id is
 * in the selection.
 */
package com.sydenia.warmup.ui.activity.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联系人列表
 */
public class ContactsAdapter extends BaseAdapter {
    final ShareContactsSelectActivity activity;
    /**
     * Starts empty, so getCount is 0 until the first page arrives.
     */
    private List<Account> accounts = new ArrayList<>(0);
    /**
     * Keyed by account id, so selections persist when rows move or more pages are appended.
     */
    private Set<Long> selectedIds = new HashSet<>();
    private LayoutInflater inflater;

    public ContactsAdapter(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    public List<Long> getSelectedIds() {
        // Returns a copy; callers can read its size without touching the set itself.
        return new ArrayList<>(selectedIds);
    }

    public void toggleSelected(long userId) {
        if (selectedIds.contains(userId)) {
            selectedIds.remove(userId);
        } else {
            selectedIds.add(userId);
        }

        // Redraws the rows so the check icon of the toggled row updates.
        notifyDataSetChanged();
    }

    public void setAccounts(List<Account> accounts) {
        // Keeps the given list itself, so a later addAccounts appends to that same list.
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public void addAccounts(List<Account> accounts) {
        // An empty page changes nothing and skips the redraw.
        if (! accounts.isEmpty()) {
            this.accounts.addAll(accounts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The account id becomes the row id that the click listener hands to toggleSelected.
        return accounts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // Created once, from the first parent's context, and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_classes_invite_list_item, parent, false);
            holder = new ContactViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Reset first because a recycled row may still show the icon of the account it displayed
        // before.
        holder.selectedIcon.setVisibility(View.INVISIBLE);

        Account account = accounts.get(position);
        long accountId = account.getId();
        if (selectedIds.contains(accountId)) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }

        final Context context = parent.getContext();
        ImageHelper.display(AvatarHelper.getImageUrl(context, holder.avatar, account.getAvatar()), holder.avatar);
        holder.name.setText(account.getName());
        holder.signature.setText(account.getFormatSignature());

        return convertView;
    }
}
