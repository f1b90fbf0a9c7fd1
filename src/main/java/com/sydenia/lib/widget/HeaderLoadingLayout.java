package com.sydenia.lib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydenia.lib.R;

/**
 * The header of {@link PullToRefreshView}: a hint text for the refresh state, an optional
 * last-updated label and a progress spinner shown while refreshing. The views are built in code.
 */
public class HeaderLoadingLayout extends FrameLayout {
    private static final int CONTENT_HEIGHT_DP = 60;

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintText;
    private final TextView lastUpdatedText;
    private RefreshState state = RefreshState.NONE;

    public HeaderLoadingLayout(Context context) {
        super(context);
        // 60 dp in pixels, e.g. 180 px at density 3; it sets the content height and, divided by 6,
        // the text margin.
        int contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                CONTENT_HEIGHT_DP, getResources().getDisplayMetrics());

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        hintText = new TextView(context);
        hintText.setText(R.string.lib_pull_to_refresh);
        texts.addView(hintText);
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdatedText.setVisibility(View.GONE);
        texts.addView(lastUpdatedText);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = contentHeight / 6;
        content.addView(texts, textsParams);

        // Pinned to the bottom, the content stays against the bottom edge whenever the header is
        // taller than it.
        addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentHeight,
                Gravity.BOTTOM));
    }

    /**
     * The pulled distance over the header height: 0 when hidden, 1 when fully shown, above 1 when
     * pulled further. The header content fades in over the first full height.
     */
    public void setPullScale(float scale) {
        // Clamped to 0 through 1, so pulling past the full height keeps the content opaque.
        content.setAlpha(Math.max(0f, Math.min(1f, scale)));
    }

    public void setState(RefreshState state) {
        // Repeated calls with the same state change nothing.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case RELEASE_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                hintText.setText(R.string.lib_release_to_refresh);
                break;
            // Both states show the same spinner and text.
            case REFRESHING:
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                hintText.setText(R.string.lib_refreshing);
                break;
            // NONE and every other state: spinner hidden, pull hint shown.
            default:
                progressBar.setVisibility(View.GONE);
                hintText.setText(R.string.lib_pull_to_refresh);
                break;
        }
    }

    /**
     * The height of the visible part of the header, 0 before it is laid out.
     */
    public int getContentHeight() {
        // This is the content's height, not the header's, which can be taller.
        return content.getHeight();
    }

    /**
     * Shown under the hint; an empty label hides it.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        // TextUtils.isEmpty treats null as empty, so null also hides the label.
        lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
