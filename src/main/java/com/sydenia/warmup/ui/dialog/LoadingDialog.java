/*
 * Dialog whose whole content is a LoadingProgressView inflated from a layout. Because it is not
 * cancelable, the back key cannot close it and callers must dismiss it themselves.
 */
package com.sydenia.warmup.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sydenia.lib.widget.LoadingProgressView;
import com.sydenia.warmup.R;

/**
 * LOADING框
 */
public class LoadingDialog extends BaseDialog {

    private LoadingProgressView loadingView;
    private LayoutInflater inflater;


    public LoadingDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setCancelable(false);
    }

    @Override
    protected View createView() {
        // The cast requires the layout's root view to be a LoadingProgressView.
        loadingView = (LoadingProgressView) inflater.inflate(R.layout.dialog_loading_progress, null);
        return loadingView;
    }
}
