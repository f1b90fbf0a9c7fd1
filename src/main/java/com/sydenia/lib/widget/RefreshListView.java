/*
 * Adds pull-to-refresh and load-more to a ListView through a RefreshHeaderView and a
 * LoadMoreFooter that attach to it. The list registers as its own scroll listener. Each onScroll
 * records whether the top, the data end, or the bottom of a footer-less list is showing, stores
 * this in refreshState, and starts loading more when the footer end is reached. Touch handling
 * then passes pull moves and releases to the header only while an edge is reached and nothing is
 * loading. An outside scroll listener is held separately and given every scroll callback.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.ViewUtils;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private String TAG = "RefreshListView";
    // 0: none, 1: header, 2: list end without footer, 3: footer loading
    private int refreshState = 0;

    /**
     * Set when a load-more starts. It blocks further load-more triggers and all pull handling in
     * onTouchEvent.
     */
    boolean loading = false;

    private RefreshHeaderView headerAdapter;
    private LoadMoreFooter footerAdapter;

    private boolean headerAttached = false;

    private boolean footerAttached = false;
    /**
     * Recomputed on every onScroll and read by both touch methods to decide whether pull handling
     * applies.
     */
    private boolean edgeReached;

    /**
     * Total absolute movement on each axis since the last down event, used to tell a horizontal
     * swipe from a vertical pull.
     */
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;
    /**
     * Y where the current pull started, passed to the header as the origin for its move handling.
     */
    private int downY;

    private OnScrollListener scrollListener;

    /**
     * Only changes when a footer is attached (see setNoMore), and suppresses the load-more
     * trigger.
     */
    private boolean noMore = false;

    public RefreshListView(Context context) {
        super(context);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ViewUtils.disableOverScroll(this);
        // Registers through super because this class overrides setOnScrollListener to store an
        // outside listener instead. Without this, onScroll here would never run.
        super.setOnScrollListener(this);
        ViewUtils.disableOverScroll(this);
    }

    private void startLoadMore() {
        loading = true;
        footerAdapter.tryLoadMore(noMore);
    }

    public void pullRefreshOnStartIfNeeded() {
        // Runs at attach time only when a header was set with pullRefreshOnStart true.
        if (headerAdapter != null && pullRefreshOnStart) {
            headerAdapter.finishRefresh();
        }
    }

    public void setFooter(LoadMoreFooter footerAdapter, LoadMoreListener loadMoreListener) {
        // Only the first footer is kept; later calls are ignored.
        if (!footerAttached) {
            footerAttached = true;
            this.footerAdapter = footerAdapter;
            this.footerAdapter.attach(this, loadMoreListener, getContext());
        }
    }

    public void setHeader(RefreshHeaderView headerAdapter, RefreshListener refreshListener) {
        setHeader(headerAdapter, refreshListener, false);
    }

    private boolean pullRefreshOnStart = false;

    public void setHeader(RefreshHeaderView headerAdapter, RefreshListener refreshListener,
                          boolean pullRefreshOnStart) {
        // Like setFooter, only the first header and listener are kept.
        if (!headerAttached) {
            headerAttached = true;
            this.headerAdapter = headerAdapter;
            this.headerAdapter.attach(this, refreshListener, getContext());
            this.pullRefreshOnStart = pullRefreshOnStart;
        }
    }

    public void onRefreshComplete() {
        Logger.debug(TAG, "refreshComplete");
        // Acts on whichever edge last triggered: the header is reset and any footer hidden, or
        // only the footer is hidden. States 0 and 2 do nothing.
        if (refreshState == 1) {
            headerAdapter.resetHeader();
            if (footerAttached) {
                footerAdapter.hideFooter();
            }
        } else if (refreshState == 3) {
            footerAdapter.hideFooter();
        }
    }

    /**
     * stop refresh but not close the {@link RefreshHeaderView} or {@link LoadMoreFooter}
     */
    public void onRefreshCancel() {
        if (refreshState == 1) {
            headerAdapter.showRefreshFailed();
        } else if (refreshState == 3) {
            footerAdapter.showRetry();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pullRefreshOnStartIfNeeded();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (edgeReached) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    lastY = ev.getY();
                    totalDy = 0;
                    totalDx = 0;
                    // The pull origin is recorded only for the top edge and the bottom of a
                    // footer-less list, because only those are pulled by touch.
                    if (refreshState == 1 || refreshState == 2) {
                        downY = (int) lastY;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger.info(TAG, "onInterceptTouchEvent ACTION_MOVE");
                    float newY = ev.getY();
                    float newX = ev.getX();
                    totalDx += Math.abs(newX - lastX);
                    totalDy += Math.abs(newY - lastY);
                    lastX = newX;
                    lastY = newY;
                    // For example, a move of 30 px sideways and 10 px down gives totalDx 30
                    // against totalDy 10, so this returns false and a horizontal child keeps the
                    // gesture.
                    if (totalDy < totalDx) {
                        // if the gesture is a horizontal scroll, just ignore
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        int headerViews = getHeaderViewsCount();
        int footerViews = getFooterViewsCount();
        int totalAdded = headerViews + footerViews;
        // Counts only adapter data rows. With 23 total items, one header view and one footer view,
        // datas is 21, so first visible 15 plus 6 visible items marks the end.
        int datas = totalItemCount - totalAdded;
        // Cleared first so that only the branches below can set it for this scroll position.
        edgeReached = false;

        // The top check comes first and wins when the list is short enough to show both ends.
        if (headerAttached && firstVisibleItem == 0) {
            edgeReached = true;
            refreshState = 1;
        } else if (footerAttached && !noMore && !loading && footerAdapter.loadState != 2
                && (firstVisibleItem + visibleItemCount == datas)) {
            edgeReached = true;
            refreshState = 3;
            startLoadMore();
        } else if (!footerAttached && firstVisibleItem + visibleItemCount == datas) {
            View lastItem = absListView.getChildAt(visibleItemCount - 1);
            if (lastItem != null) {
                Rect visibleRect = new Rect();
                lastItem.getLocalVisibleRect(visibleRect);
                if (lastItem.getHeight() == visibleRect.bottom) {
                    edgeReached = true;
                    refreshState = 2;
                }
            }
        }

        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(absListView, i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull events go to the header only at an edge with no load running. Every event still
        // reaches super, so the list itself keeps scrolling.
        if (edgeReached && !loading) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (refreshState == 1 || refreshState == 2) {
                        downY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (refreshState == 1) {
                        headerAdapter.handlePullMove(downY, ev);
                    } else if (refreshState == 2) {

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (refreshState == 1) {
                        headerAdapter.onPullRelease();
                    } else if (refreshState == 2) {
                    }
                    break;
            }
        } else {
            // Outside a pull, the origin tracks each event, so a pull that starts mid-gesture is
            // measured from the latest finger position.
            downY = (int) ev.getY();
        }
        return super.onTouchEvent(ev);
    }

    public void setNoMore(boolean noMore) {
        // Ignored until setFooter has attached a footer.
        if (footerAttached) {
            this.noMore = noMore;
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Stores the outside listener instead of replacing this list's own registration, so edge
        // tracking keeps working.
        this.scrollListener = onScrollListener;
    }

    public void setPullRefreshOnStart(boolean pullRefreshOnStart) {
        // Only takes effect if set before the view is attached, or before
        // pullRefreshOnStartIfNeeded is called directly.
        this.pullRefreshOnStart = pullRefreshOnStart;
    }
}
