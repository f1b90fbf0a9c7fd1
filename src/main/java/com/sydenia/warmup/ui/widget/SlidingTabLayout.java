/*
 * Builds one tab view per page of a ViewPager's adapter inside a LinearLayout strip held by a
 * horizontal scroll view, and keeps that strip in step with the pager. A listener added to the
 * pager passes each scroll position and fraction to the strip. The strip stores them and redraws
 * an indicator between the current tab and the next one, blending their colours, while the scroll
 * view shifts to keep the tab in sight. Tab clicks call the pager's setCurrentItem, so every
 * selection reaches the strip through that same listener. The custom tab layout and even
 * distribution are read only when setViewPager builds the tabs, so they must be set before it is
 * called.
 */
package com.sydenia.warmup.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal tab strip for a ViewPager: one tab per page titled by the adapter's page title, an
 * indicator under the selected tab that follows the pager while it scrolls, and thin dividers
 * between tabs. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * These are dp values that are turned into pixels by multiplying by the display density.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;

    private final TabStrip tabStrip;
    /**
     * TITLE_OFFSET_DIPS in pixels, truncated to an int; at density 1.5 it is 36 px.
     */
    private final int titleOffset;

    /**
     * Zero means no custom layout, so populateTabStrip builds a default TextView for each tab.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    /**
     * Null until setViewPager is called; onAttachedToWindow skips scrolling while it is null.
     */
    private ViewPager viewPager;
    /**
     * The strip's own listener calls this after doing its own work in each callback.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip fill the width when the tabs are narrower than the view.
        setFillViewport(true);
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(context);
        // The strip is the scroll view's only child, and every tab is added to it.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Colours chosen per tab; replaces the colours set by setSelectedIndicatorColors.
     */
    public void setCustomTabColorizer(ColorProvider colorProvider) {
        // onDraw uses this provider for both indicator and divider colours until
        // setSelectedIndicatorColors clears it.
        tabStrip.setColorProvider(colorProvider);
    }

    /**
     * Indicator colours, used in turn by tab position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // The colours cycle by position: with two colours, tab 2 gets the first colour again.
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * With true the tabs share the strip's width equally.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Hears the pager's page changes; the strip keeps its own listener on the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Tabs are inflated from layoutResId and titled in its TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Builds the tabs from the pager's adapter; call after the adapter is set.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clears the tabs of any earlier pager, so a second call rebuilds the strip rather than
        // appending to it; with null the strip stays empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Adds rather than replaces, so listeners already on the pager keep getting events.
            viewPager.addOnPageChangeListener(new InternalPageListener());
            // Makes no tabs if the pager has no adapter yet.
            populateTabStrip();
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        // populateTabStrip casts these params to LinearLayout.LayoutParams when distributing
        // evenly, so they must be of that type.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // At density 2, 16 dp gives 32 px of padding on each side.
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (tabViewLayoutId != 0) {
                // Passing the strip as parent without attaching gives the view LinearLayout params
                // from its layout; it is added to the strip later in the loop.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If textViewId is not found, the title view stays null and may fall back to the
                // root view below.
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A custom root that is itself a TextView becomes the title view when no child with
            // textViewId was found.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }
            // Width 0 with weight 1 splits the strip's width equally: four tabs in 400 px get 100
            // px each, whatever their titles.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // A custom layout with no TextView gets no title.
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            // Each listener keeps its own tab index.
            tabView.setOnClickListener(new TabClickListener(i));
            // Sets the starting selected state; onPageSelected keeps it current after that.
            tabView.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the pager's current tab into view once the layout is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Ignores positions with no matching tab, such as before any tabs are built.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Here positionOffset is in pixels, not the pager's fraction. For a tab at left 300
            // with an offset of 50 and a titleOffset of 48, the target is 302.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // At rest on the first tab, the target is exactly its left edge, with no margin taken
            // off.
            if (tabIndex > 0 || positionOffset > 0) {
                // Keeps part of the previous tab in sight.
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        /**
         * The last state the pager reported; it starts at 0, which is SCROLL_STATE_IDLE.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            // The strip gets the fraction, and the scroll view gets pixels from the next line.
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Turns the fraction into pixels of the current tab's width: 0.25 of a 200 px tab is
            // 50.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While a drag or settle is under way, onPageScrolled already moves the indicator, so
            // this step runs only when the pager is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // A selection without a drag (a tab tap or setCurrentItem) moves the indicator at once.
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Leaves only the new page's tab selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Going through the pager makes the click reach the strip through the pager listener,
            // just like a swipe.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * The row of tabs; draws the bottom border, the selected indicator and the dividers.
     */
    private static class TabStrip extends LinearLayout {
        /**
         * At 0 dp the border has no height, so the rectangle drawn for it in onDraw covers no
         * pixels.
         */
        private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
        private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
        private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
        private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;
        /**
         * This is a fraction of the strip's height: 0.5 makes dividers half as tall as the strip,
         * centred vertically.
         */
        private static final float DIVIDER_HEIGHT = 0.5f;

        private final int bottomBorderThickness;
        private final Paint bottomBorderPaint;
        private final int selectedIndicatorThickness;
        private final Paint selectedIndicatorPaint;
        private final Paint dividerPaint;

        /**
         * Both fields are set by onViewPagerPageChanged: the tab the indicator starts from, and
         * how far (0 to below 1) it has moved toward the next tab.
         */
        private int selectedPosition;
        private float selectionOffset;

        private ColorProvider customColorProvider;
        private final SimpleColorProvider defaultColorProvider;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and the indicator and dividers are drawn
            // there.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;

            defaultColorProvider = new SimpleColorProvider();
            defaultColorProvider.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
            defaultColorProvider.setDividerColors(DEFAULT_DIVIDER_COLOR);

            bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
            bottomBorderPaint = new Paint();
            bottomBorderPaint.setColor(DEFAULT_DIVIDER_COLOR);

            selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
            selectedIndicatorPaint = new Paint();

            dividerPaint = new Paint();
            // A stroke of 1 dp, truncated to whole pixels.
            dividerPaint.setStrokeWidth((int) (1 * density));
        }

        void setColorProvider(ColorProvider colorProvider) {
            customColorProvider = colorProvider;
            invalidate();
        }

        void setSelectedIndicatorColors(int... colors) {
            // Drops any custom provider so these colours take effect.
            customColorProvider = null;
            defaultColorProvider.setIndicatorColors(colors);
            invalidate();
        }

        /**
         * Gets the live fraction during scrolling, and 0 when a page is selected while the pager
         * is idle.
         */
        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            // The fraction is clamped to between 0 and 1 and then scaled: a 96 px strip gets 48 px
            // dividers.
            final int dividerHeightPx = (int) (Math.min(Math.max(0f, DIVIDER_HEIGHT), 1f) * height);
            final ColorProvider colors = customColorProvider != null ? customColorProvider : defaultColorProvider;

            // Draws no indicator when the stored position has no tab, for example after the tabs
            // are rebuilt for fewer pages.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = colors.getIndicatorColor(selectedPosition);

                // The last tab has no next tab, so its offset is ignored.
                if (selectionOffset > 0f && selectedPosition < (childCount - 1)) {
                    int nextColor = colors.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        // selectionOffset weights the next tab's colour, so halfway through a
                        // swipe the indicator shows an even mix of the two colours.
                        color = blendColors(nextColor, color, selectionOffset);
                    }
                    // Slides the indicator toward the next tab in step with the pager.
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Linear interpolation between the two tabs: with left 0, the next tab's left
                    // at 200 and an offset of 0.25, left becomes 50.
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
                }

                selectedIndicatorPaint.setColor(color);
                // A bar of selectedIndicatorThickness pixels along the bottom edge.
                canvas.drawRect(left, height - selectedIndicatorThickness, right, height, selectedIndicatorPaint);
            }

            // Drawn after the indicator, so it paints over the indicator where the two overlap.
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

            // Centres each divider vertically in the strip.
            int separatorTop = (height - dividerHeightPx) / 2;
            // Draws one divider fewer than there are tabs, so there are none for zero or one tab.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(colors.getDividerColor(i));
                // Each divider sits on the right edge of a tab, which is the gap before the next
                // tab.
                canvas.drawLine(child.getRight(), separatorTop, child.getRight(), separatorTop + dividerHeightPx, dividerPaint);
            }
        }

        /**
         * Mixes two colours; ratio 1 gives color1, 0 gives color2.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            final float inverseRation = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
            // Alpha is not carried over, so the result is opaque. Channels are truncated: red
            // values of 255 and 0 at ratio 0.5 give 127.
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }

    /**
     * The default provider. The strip sets both arrays in its constructor, and
     * setSelectedIndicatorColors replaces the indicator colours.
     */
    private static class SimpleColorProvider implements ColorProvider {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            // The modulo cycles through the colours: with three colours, position 4 uses index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
