/*
 * Base fragment that logs every lifecycle callback under the concrete subclass's simple name
 * before handing it to the support Fragment, and offers helpers that act through the host
 * activity. setupToolbar casts the host to BaseActivity, so showToast, toggleActivityFlag and
 * getTitleBar need a BaseActivity host. Of these, only showToast copes with a missing activity, by
 * logging the text instead. First-run flags live in the private SharedPreferences file "first_in",
 * keyed by the simple class name of the fragment passed in. The paging fields are public state for
 * subclasses, and this class never reads them.
 */
package com.sydenia.warmup.ui.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;

public abstract class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Paging starts at 1 rather than 0, with 10 items per page by default.
     */
    public int firstPage = 1;
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * Returns the host cast to BaseActivity. Casting null gives null, so before attach or after
     * detach this returns null. A host of another Activity type throws ClassCastException.
     */
    private BaseActivity setupToolbar() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        return baseActivity;
    }

    /**
     * The unchecked cast lets the caller's assignment pick T, so a wrong target type fails with
     * ClassCastException at that assignment. It needs an attached activity for its inflater.
     */
    protected final <T> T inflateView(int resId, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        return (T) inflater.inflate(resId, root, attachToRoot);
    }

    public void setActivityResult(int resultCode, Intent intent) {
        getActivity().setResult(resultCode, intent);
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered, so calling
     * this twice or for a receiver that was never registered only prints a stack trace.
     */
    protected void unregisterReceiverSafely(BroadcastReceiver receiver) {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is the fragment's simple class name, so every instance of one class shares a single
     * flag. apply() writes asynchronously.
     */
    public void saveFirstInFlag(Fragment fragment, boolean flag) {
        fragment.getActivity().getSharedPreferences("first_in", Context.MODE_PRIVATE)
                .edit().putBoolean(fragment.getClass().getSimpleName(), flag).apply();
    }

    /**
     * Defaults to true, so a class that has never saved a flag counts as first-in.
     */
    public boolean isFirstIn(Fragment fragment) {
        return fragment.getActivity().getSharedPreferences("first_in", Context.MODE_PRIVATE)
                .getBoolean(fragment.getClass().getSimpleName(), true);
    }

    /**
     * Calls getActivity twice. The null check only sends the toast to the host when one is
     * attached and otherwise just logs it.
     */
    public final void showToast(String toast) {
        if (setupToolbar() != null) {
            setupToolbar().showToast(toast);
        } else {
            Logger.error(TAG, "toast:" + toast);
        }
    }

    /**
     * Passes the flag to the host's checkLogin and returns its answer. It throws
     * NullPointerException when no activity is attached.
     */
    protected boolean toggleActivityFlag(boolean flag) {
        return setupToolbar().checkLogin(flag);
    }

    /**
     * Throws when detached. A null return only means the host has no top bar helper.
     */
    protected final TopBarHelper getTitleBar() {
        return setupToolbar().getTopBar();
    }

    public void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Each lifecycle override below logs under getClass() rather than TAG, so log lines name the
     * concrete subclass. Each one then defers to super unchanged.
     */
    @Override
    public void onAttach(Activity activity) {
        Logger.info(getClass().getSimpleName(), "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.info(getClass().getSimpleName(), "onCreateView");
        // The support Fragment's default returns null, so a subclass that does not override this
        // has no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.info(getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.info(getClass().getSimpleName(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.info(getClass().getSimpleName(), "onDetach");
        super.onDetach();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        Logger.info(getClass().getSimpleName(), "onInflate");
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onPause() {
        Logger.info(getClass().getSimpleName(), "onPause");

        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info(getClass().getSimpleName(), "onResume");

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info(getClass().getSimpleName(), "onSaveInstanceState");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Logger.info(getClass().getSimpleName(), "onStart");

        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.info(getClass().getSimpleName(), "onStop");

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.info(getClass().getSimpleName(), "onViewCreated");

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Logger.info(getClass().getSimpleName(), "onViewStateRestored");

        super.onViewStateRestored(savedInstanceState);
    }

}
