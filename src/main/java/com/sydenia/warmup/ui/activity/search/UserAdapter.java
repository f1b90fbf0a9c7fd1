/*
 * Adapter for user search results; it adds nothing to AccountAdapter beyond passing on the context
 * and action listener.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;

import com.sydenia.warmup.ui.activity.user.AccountActionListener;
import com.sydenia.warmup.ui.activity.user.AccountAdapter;

public class UserAdapter extends AccountAdapter
{
    public UserAdapter(Context context, AccountActionListener listener)
    {
        super(context, listener);
    }
}
