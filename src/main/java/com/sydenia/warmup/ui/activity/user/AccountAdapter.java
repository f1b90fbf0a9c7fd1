/*
 * Binds a list of accounts to a list view. Each row view is inflated or reused, its four tap
 * targets are wired to an AccountActionListener, and its avatar, name, signature and follow icon
 * are drawn. Rows live in an internal list that setAccounts replaces and appendAccounts extends,
 * and both then tell the view to redraw. The follow state is shown as an image level, 0 or 1, so
 * the follow button's drawable has to switch on its level. Taps do nothing while the listener is
 * null.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.display.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
    /**
     * Image levels for the follow button's drawable; setFollowIcon picks one from
     * Account.isFollowed.
     */
    public static int LEVEL_UNFOLLOWED = 0;
    public static int LEVEL_FOLLOWED = 1;

    private Context         context;
    private LayoutInflater  inflater;
    /**
     * The adapter's own list: setAccounts and appendAccounts copy elements into it, so the
     * caller's list object is not kept.
     */
    private List<Account>   accounts    = new ArrayList<Account>();
    AccountActionListener   listener;

    public AccountAdapter(Context context, AccountActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFollowIcon(ImageView followView, boolean followed) {
        if (followed) {
            followView.setImageLevel(LEVEL_FOLLOWED);
        } else {
            followView.setImageLevel(LEVEL_UNFOLLOWED);
        }
    }

    /**
     * Replaces every row with the given ones; an empty list leaves the adapter with no rows.
     */
    public void setAccounts(List<Account> accounts) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the current ones, for later pages; an account already present is not
     * filtered out.
     */
    public void appendAccounts(List<Account> appended) {
        accounts.addAll(appended);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The account id doubles as the row id.
        return accounts.get(position).getId();
    }

    @Override
    public View getView(int position, View contentView, final ViewGroup parent) {
        // The inflater is created from the parent's context on the first call and reused after
        // that.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        final Account account = accounts.get(position);
        AccountViewHolder viewHolder;
        // A null view means there is no recycled row. One is inflated, its child views are bound
        // into a new holder, and the holder is stored as the tag. Otherwise the holder stored
        // earlier is reused and no lookups are done.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_user_friend_list_item, null);
            viewHolder = new AccountViewHolder(this);
            ViewInjector.inject(viewHolder, contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (AccountViewHolder) contentView.getTag();
        }
        // Listeners are set again on every bind. A recycled view still holds the closures of the
        // account it showed before, and each new closure captures this position's final account.
        viewHolder.itemView = contentView;
        // The chat button reports onContactClick, while a tap on the whole row reports
        // onChatClick.
        viewHolder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountAdapter.this.listener != null) {
                    AccountAdapter.this.listener.onContactClick(account);
                }
            }
        });
        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountAdapter.this.listener != null) {
                    AccountAdapter.this.listener.onFollowClick((ImageView) v, account);
                }
            }
        });
        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountAdapter.this.listener != null) {
                    AccountAdapter.this.listener.onProfileClick(account);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountAdapter.this.listener != null) {
                    AccountAdapter.this.listener.onChatClick(account);
                }
            }
        });
        // The avatar URL is worked out for this view and then loaded into it.
        String src = AvatarHelper.getImageUrl(parent.getContext(), viewHolder.avatarView, account.getAvatar());
        ImageHelper.display(src, viewHolder.avatarView);
        viewHolder.nameView.setText(account.getName());
        viewHolder.signatureView.setText(account.getFormatSignature());
        // Hides follow and chat on the user's own row and drops the row click; any other row shows
        // them again, since a recycled row may have shown self.
        if (AppManager.getInstance().isSelf(account.getId())) {
            viewHolder.followButton.setVisibility(View.GONE);
            viewHolder.chatButton.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.followButton.setVisibility(View.VISIBLE);
            viewHolder.chatButton.setVisibility(View.VISIBLE);
        }
        // Set on every bind, including the user's own row, where the follow button is hidden.
        setFollowIcon(viewHolder.followButton, account.isFollowed());
        return contentView;
    }
}
