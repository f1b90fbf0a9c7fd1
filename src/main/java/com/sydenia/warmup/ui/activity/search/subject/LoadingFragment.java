/*
 * Placeholder fragment that only inflates the loading layout. It takes no arguments and keeps no
 * state, so newInstance just constructs it.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.web.BaseFragment;

public class LoadingFragment extends BaseFragment {
    public static LoadingFragment newInstance() {
        LoadingFragment frag = new LoadingFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container; the fragment system adds it.
        View view = inflater.inflate(R.layout.loadinghelp_loading, container, false);
        return view;
    }
}
