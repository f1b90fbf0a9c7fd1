/*
 * Full-screen dialog fragment that shows a three-page swipeable guide with a row of indicator
 * dots. onCreateView inflates the frame and finds the pager and the dot row. initPages then builds
 * the pages, one dot per page and the page listener. The last page's go button is wired later by
 * FeaturePageListener and forwards clicks to onGoListener.
 */
package com.sydenia.warmup.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.sydenia.warmup.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureGuideFragment extends DialogFragment {

    private ViewPager pager;
    ViewGroup dotsContainer;
    View selectedDot;
    Button goButton;
    /**
     * Filled by initPages; FeaturePagerAdapter serves these views directly and takes its count
     * from this list's size.
     */
    List<View> pages = new ArrayList<View>(0);

    private void initPages(LayoutInflater inflater, ViewGroup container) {
        pages.add(inflater.inflate(R.layout.warmup_feature_pic1, container, false));
        pages.add(inflater.inflate(R.layout.warmup_feature_pic2, container, false));
        View view = inflater.inflate(R.layout.warmup_feature_pic3, container, false);
        goButton = (Button) view.findViewById(R.id.go_button);
        pages.add(view);
        pager.setAdapter(new FeaturePagerAdapter(this));
        // Runs after setAdapter on a fresh pager, so getCurrentItem is 0 and the first dot starts
        // selected.
        for (int i = 0; i < pages.size(); i++) {
            view = inflater.inflate(R.layout.dialog_cover_cursor, dotsContainer, false);
            dotsContainer.addView(view);
            if (pager.getCurrentItem() == i) {
                selectedDot = view;
                selectedDot.setSelected(true);
            }
        }
        pager.setOnPageChangeListener(new FeaturePageListener(this));
    }

    /**
     * Must be set before the go button is tapped, because GoClickListener calls it without a null
     * check.
     */
    OnGoClickListener onGoListener;

    public void setOnGoListener(OnGoClickListener onGoListener) {
        this.onGoListener = onGoListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because DialogFragment applies it when it creates the dialog,
        // which happens before onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.dialog_about_warmup, container, false);
        // requestFeature has to run before the dialog's content is set, and DialogFragment sets
        // the content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pager = (ViewPager) parent.findViewById(R.id.pic_viewpager);
        dotsContainer = (ViewGroup) parent.findViewById(R.id.viewphoints);
        initPages(inflater, container);
        return parent;
    }
}
