/*
 * List adapter for the users booked on one time, holding their accounts and the class owner's id.
 * Each row shows the avatar, name and description and gets four click listeners that pass the
 * row's account to the shared listener field. The call, chat and cancel buttons are made visible
 * only when the signed-in account is a teacher whose id matches the owner id.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.lib.inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class BookedUserAdapter extends BaseAdapter {
    private List<Account> accounts = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Package-private so the row click listeners can read it at click time; it may be null.
     */
    BookedUserListener listener;
    private Context context;
    /**
     * Zero until setOwnerId is called.
     */
    private long ownerId;

    public BookedUserAdapter(Context context, BookedUserListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setAccounts(List<Account> accounts) {
        // Keeps the given list object rather than copying it; a null list makes getCount return 0.
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public void addAccounts(List<Account> data) {
        this.accounts.addAll(data);
        notifyDataSetChanged();
    }

    public void delete(Account account) {
        accounts.remove(account);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookedUserHolder holder;
        // Recycled rows reuse the holder kept in the tag, so inflation and injection happen once
        // per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_classes_booked_user, parent, false);
            holder = new BookedUserHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BookedUserHolder) convertView.getTag();
        }
        Account account = accounts.get(position);
        if (account != null) {
            ImageHelper.display(AvatarHelper.getImageUrl(context, holder.avatarView, account.getAvatar()), holder.avatarView);
            holder.nameView.setText(account.getName());
            holder.introView.setText(account.getCertDesc());
            // Fresh listeners replace those of a recycled row, so clicks act on this position's
            // account.
            holder.avatarView.setOnClickListener(new AvatarClickListener(this, account));
            holder.callButton.setOnClickListener(new CallClickListener(this, account));
            holder.cancelButton.setOnClickListener(new CancelClickListener(this, account));
            holder.chatButton.setOnClickListener(new ChatClickListener(this, account));
            Account self = AppManager.getInstance().getCurrentAccount();
            // only the teacher who owns the class sees the action buttons
            if (self != null && self.isTeacher() && self.isMe(ownerId)) {
                holder.callButton.setVisibility(View.VISIBLE);
                holder.chatButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

}
