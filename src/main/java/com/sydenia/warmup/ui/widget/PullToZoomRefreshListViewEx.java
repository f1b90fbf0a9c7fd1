/*
 * List view with pull-to-zoom whose inner list is a RefreshListView and whose chosen view inside
 * the zoom header fades as the header is pulled. a(Context, AttributeSet) delegates to b, which
 * builds and styles the RefreshListView. a(int) and e() run the superclass behaviour and then
 * update or reset the fading view's alpha. Fading needs a view set through setTransparentViewId;
 * without one, both hooks leave alpha alone.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.R;

public class PullToZoomRefreshListViewEx extends PullToZoomListViewEx {

    protected int transparentViewId;
    //透明动画控制器
    protected View transparentView;

    public PullToZoomRefreshListViewEx(Context context) {
        super(context);
        if(transparentViewId > 0){
            transparentView = getZoomView().findViewById(transparentViewId);
        }
    }

    public PullToZoomRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(transparentViewId > 0){
            transparentView = getZoomView().findViewById(transparentViewId);
        }
    }

    @Override
    protected View a(final Context context, final AttributeSet attrs) {
        return b(context, attrs);
    }

    @Override
    protected ListView b(final Context context, final AttributeSet attrs) {
        RefreshListView lv = new RefreshListView(context, attrs);
        // The list gets the platform id android.R.id.list so lookups by that id find it. It also
        // has no divider and a custom selector.
        lv.setId(android.R.id.list);
        lv.setDivider(null);
        lv.setSelector(R.drawable.list_selector_background);
        return lv;
    }

    @Override
    protected void a(int scrollValue) {
        super.a(scrollValue);
        updateTransparency(scrollValue);
    }

    protected void updateTransparency(int scrollValue) {
        if (transparentView != null) {
            scrollValue = Math.abs(scrollValue);
            // The float cast avoids integer division, and abs ignores the pull direction. Example:
            // a denominator of 200 and a scroll of -50 give ratio 0.25 and alpha 0.75.
            float ratio = (float) scrollValue / (d - getHeaderHeight());
            // NineOldAndroids' AnimatorProxy applies alpha even on platforms without
            // View.setAlpha.
            AnimatorProxy.wrap(transparentView).setAlpha(1 - ratio);
        }
    }

    @Override
    protected void e() {
        super.e();
        resetTransparency();
    }

    protected void resetTransparency() {
        if (transparentView != null) {
            // Restores full opacity after the base e() behaviour.
            AnimatorProxy.wrap(transparentView).setAlpha(1.0F);
        }
    }

    public void setTransparentViewId(int viewId) {
        this.transparentViewId = viewId;
        // Looks the view up inside the zoom view, so getZoomView() must be set. An id that is not
        // found there leaves transparentView null.
        transparentView = getZoomView().findViewById(transparentViewId);

    }
}
