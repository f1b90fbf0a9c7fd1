/*
 * Pages through recommended teachers, classes or hot places, with the kind chosen by the
 * param_special_type extra. onCreate builds the state layout, sets the title, picks the pager
 * adapter for the kind and requests the first page. Reaching the trailing loading page requests
 * the next page. A result with request code 0 applies a changed like state to the current page.
 * updateBackground blurs the selected page's bitmap in a background task, cancelling the previous
 * task.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.SubjectApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.shared.BitmapBlurHelper;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.activity.BaseActivity;

public class SubjectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = SubjectActivity.class.getSimpleName();

    /**
     * Set from param_special_type in onCreate. 0, 1 and 2 pick the teacher, class and hot-place
     * adapter, API call and title. Other values match no case, so no adapter is made and no
     * request is sent.
     */
    private int specialType = -1;

    @BindView(resId = R.id.search_special_vp)
    private ViewPager viewPager;

    SubjectPagerAdapter pagerAdapter;

    private SubjectApi subjectApi;

    @BindView(resId = R.id.blur_bg)
    ImageView blurBackground;

    /**
     * The latest blur task, kept so that a newer updateBackground call or onDestroy can cancel it.
     */
    private AsyncTask backgroundTask;

    /**
     * The flag is the new like value. It is passed as isLike for the page currently shown in the
     * pager.
     */
    private void refreshLike(boolean refresh) {
        pagerAdapter.updateLike(viewPager.getCurrentItem(), refresh);
    }

    StateLayout loadingView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. A missing param_is_like extra is treated as false.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    refreshLike(data.getBooleanExtra("param_is_like", false));
                    break;
            }
        }
    }

    private void loadPage(int page) {
        // Shows the content state before each request.
        loadingView.showContent();
        int cityId = AppPrefs.getCityId(this);
        switch (specialType) {
            case 0:
                // Each branch clears outstanding requests on subjectApi first. Each new callback
                // carries the page number it asked for.
                subjectApi.cancelAll();
                subjectApi.listTeachers(cityId , 1, page, 10, new TeacherMoreCallback(this, page));
                break;
            case 1:
                subjectApi.cancelAll();
                subjectApi.listSubjectClasses(cityId,  page, 10, new ClassesMoreCallback(this, page));
                break;
            case 2:
                subjectApi.cancelAll();
                subjectApi.listHotPlaces(cityId, page, 10, new HotPlaceMoreCallback(this, page));
                break;
        }
    }

    private void updateTitle() {
        switch (specialType) {
            case 1:
                getTopBar().setCenterTitle("推荐课程");
                break;
            case 2:
                getTopBar().setCenterTitle("热门地点");
                break;
            case 0:
                getTopBar().setCenterTitle("推荐教师");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateLayoutBuilder loadingViewBuilder = new StateLayoutBuilder(this);
        loadingView = loadingViewBuilder.build();
        loadingView.setRetryListener(new SubjectRetryListener(this));
        setContentView(loadingView.createViewWithState(R.layout.activity_search_special, false));
        // Defaults to -1 when the extra is absent, which matches no case below.
        specialType = getIntent().getIntExtra("param_special_type", -1);
        updateTitle();
        subjectApi = new SubjectApi(this);
        subjectApi.setTag(this);
        // One listener is shared by every page the adapter creates.
        SubjectRecommendListener listener = new SubjectRecommendListener(this);
        switch (specialType) {
            case 0:
                pagerAdapter = new TeacherPagerAdapter(getSupportFragmentManager(), this, specialType, listener);
                break;
            case 1:
                pagerAdapter = new SubjectClassesPagerAdapter(getSupportFragmentManager(), this, specialType, listener);
                break;
            case 2:
                pagerAdapter = new HotPlacePagerAdapter(getSupportFragmentManager(), this, specialType, listener);
                break;
        }
        // Pages sit 40 pixels apart. With clipping off, child views may draw beyond the pager's
        // bounds.
        viewPager.setPageMargin(40);
        viewPager.setOnPageChangeListener(this);
        viewPager.setClipChildren(false);
        // The adapter is attached before loadFirstPage, so the first-page callback has an adapter
        // to fill.
        viewPager.setAdapter(pagerAdapter);
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running blur and all API requests, so that no work continues for a destroyed
        // activity.
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
        }
        subjectApi.cancelAll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // the last page is the loading page while more data can be fetched
        if (pagerAdapter.hasMorePage() && position == pagerAdapter.getCount() - 1) {
            loadPage(defaultIndex + 1);
        }
    }

    final void loadFirstPage() {
        int cityId = AppPrefs.getCityId(this);
        loadingView.showContent();
        // Clears outstanding requests once, before the branch for the kind. defaultState is passed
        // as the page argument.
        subjectApi.cancelAll();
        switch (specialType) {
            case 0:
                subjectApi.listTeachers(cityId, 1, defaultState, 10, new TeacherFirstPageCallback(this));
                break;
            case 1:
                subjectApi.listSubjectClasses(cityId, defaultState, 10, new ClassesFirstPageCallback(this));
                break;
            case 2:
                subjectApi.listHotPlaces(cityId, defaultState, 10, new HotPlaceFirstPageCallback(this));
                break;
        }
    }

    public void updateBackground(int position, final String url, Bitmap bitmap) {

        // getSelectedPosition follows setPrimaryItem. Bitmaps from pages that are not primary,
        // such as neighbours the pager builds in advance, are ignored.
        if (pagerAdapter.getSelectedPosition() != position) {
            return;
        }

        if (backgroundTask != null) {
            // Cancels the previous blur so an older result cannot finish after a newer request.
            backgroundTask.cancel(true);
        }

        Logger.debug("subject", "updateBackground url:" + url + " bitmap:" + bitmap);
        // Blurs with radius 25. BlurCompleteCallback receives the URL so the result can be matched
        // to its image.
        backgroundTask = BitmapBlurHelper.getInstance(this).blur(this, bitmap, 25, new BlurCompleteCallback(this, url), url, false);
    }
}
