/*
 * Drives the custom action bar view inflated from the topbar layout, which holds left, center and
 * right containers plus an optional divider. init fills them with a default back button, a title
 * text and a right button group. It then pads both sides of the center by the wider of the two
 * side areas so the title stays centered. Before the bar's first layout that padding is handed to
 * LayoutWaitCallback, which sets paddingApplied; later calls measure the visible children
 * directly. Package-visible fields are shared with LayoutWaitCallback and BackClickListener.
 */
package com.sydenia.warmup.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.ViewUtils;
import com.sydenia.warmup.R;

/**
 * Top bar helper.
 */
public class TopBarHelper
{
	Activity		activity;
	ViewGroup		centerContainer;
	ViewGroup		leftContainer;
	ViewGroup		rightContainer;
	ViewGroup		actionBarView;
	/**
	 * Set by LayoutWaitCallback once the bar has a width; until then updatePadding defers.
	 */
	boolean			paddingApplied	= false;
	/**
	 * -1 marks the action bar height as not yet read; see getActionBarHeight.
	 */
	private int		defaultHeight	= -1;

	/**
	 * Background of the custom view as first found, which init restores.
	 */
	private Drawable	background;
	private TextView	centerText;
	private ImageView	leftButton;
	private ViewGroup	rightButtons;
	private LayoutInflater	inflater;
	private ActionBar		actionBar;
	private View			divider;

	public TopBarHelper(Activity activity, ActionBar actionBar)
	{
		this.activity = activity;
		this.actionBar = actionBar;
		inflater = this.activity.getLayoutInflater();
		actionBarView = (ViewGroup) this.actionBar.getCustomView();
		background = actionBarView.getBackground();
		leftContainer = (ViewGroup) actionBarView.findViewById(R.id.topbar_left);
		centerContainer = (ViewGroup) actionBarView.findViewById(R.id.topbar_center);
		rightContainer = (ViewGroup) actionBarView.findViewById(R.id.topbar_right);
		divider = actionBarView.findViewById(R.id.divison);
		init();
	}

	/**
	 * Sums the widths of children that are not GONE, so hidden buttons do not widen the padding;
	 * INVISIBLE children still count.
	 */
	private int getVisibleWidth(ViewGroup container)
	{
		int resultWidth = 0;
		int count = container.getChildCount();
		for(int i = 0; i < count; i++)
		{
			View child = container.getChildAt(i);
			if(child.getVisibility() == View.GONE)
			{
				continue;
			}
			resultWidth += child.getWidth();
		}
		return resultWidth;
	}

	private void updatePadding()
	{
		if(!paddingApplied)
		{
			ViewUtils.waitForLayout(actionBarView, new LayoutWaitCallback(this));
		}
		else
		{
			// Example: a 48 px left button and two 40 px right buttons give max(48, 80) = 80 px on
			// both sides of the center.
			int leftWidth = getVisibleWidth(leftContainer);
			int rightWidth = getVisibleWidth(rightContainer);
			int padding = Math.max(leftWidth, rightWidth);
			centerContainer.setPadding(padding, 0, padding, 0);
		}
	}

	public View inflate(int layoutId, ViewGroup root)
	{
		// The root only supplies layout parameters; the view is not attached, so callers add it
		// themselves.
		return inflater.inflate(layoutId, root, false);
	}

	public ImageView getLeftButton()
	{
		return leftButton;
	}

	/**
	 * Returns null when the right button group is absent; otherwise the button is appended after
	 * existing ones, so buttons appear in call order.
	 */
	public ImageView addRightImageButton(int imgResId, View.OnClickListener clickListener)
	{
		ImageView ib = null;
		if(rightButtons != null)
		{
			ib = (ImageView) inflate(R.layout.topbar_button_image, rightButtons);
			ib.setPadding((int)activity.getResources().getDimension(R.dimen.padding_default_xxl), 0,(int)activity.getResources().getDimension(R.dimen.padding_default_m), 0);
			ib.setImageResource(imgResId);
			ib.setOnClickListener(clickListener);
			rightButtons.addView(ib);
		}
		return ib;
	}

	public TextView addRightTextButton(String text, View.OnClickListener clickListener)
	{
		TextView tv = null;
		if(rightButtons != null)
		{
			tv = (TextView) inflate(R.layout.topbar_button_text, rightButtons);
			tv.setText(text);
			tv.setOnClickListener(clickListener);
			rightButtons.addView(tv);
		}
		return tv;
	}

	public void setBackgroundRes(int resId)
	{
		actionBarView.setBackgroundResource(resId);
	}

	/**
	 * Replacing the left content drops the default button, so getLeftButton returns null
	 * afterwards.
	 */
	public void setLeftView(View view)
	{
		leftButton = null;
		leftContainer.removeAllViews();
		leftContainer.addView(view);
	}

	/**
	 * Listens to scrolling of the target view to update the top bar.
	 *
	 * @param v             target view
	 * @param listener      listener to callback
	 */
	public void addScrollListener(View v, int closeNum, boolean needTransparent, ScrollProgressListener listener)
	{
		// The background is captured when the listener is registered and handed, with the other
		// arguments, to ToolbarScrollListener, which does the per-scroll work.
		final Drawable background = actionBarView.getBackground();
		ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
		viewTreeObserver.addOnScrollChangedListener(new ToolbarScrollListener(this, v, needTransparent, background, closeNum, listener));
	}

	public void setCenterTitle(String title)
	{
		if(centerText != null)
		{
			centerText.setText(title);
		}
	}

	/**
	 * true lets the content start under the bar with no padding; false pushes it down by the
	 * action bar height.
	 */
	public void setTopPadding(boolean full)
	{
		if(full)
		{
			ViewUtils.getContentView(activity).setPadding(0, 0, 0, 0);
		}
		else
		{
			ViewUtils.getContentView(activity).setPadding(0, getActionBarHeight(), 0, 0);
		}
	}

	public void init()
	{
		// Restores the background captured in the constructor, which undoes any setBackgroundRes
		// call when init runs again.
		ViewUtils.setBackground(actionBarView, background);
		leftButton = (ImageView) inflate(R.layout.topbar_default_left, null);
		leftButton.setOnClickListener(new BackClickListener(this));

		leftContainer.addView(leftButton);

		centerText = (TextView) inflate(R.layout.topbar_default_center, null);
		centerContainer.addView(centerText);

		rightButtons = (ViewGroup) inflate(R.layout.topbar_default_right, null);

		// Each container is cleared before its default view is re-added, because a view that
		// already has a parent cannot be added again; a second init also drops views set through
		// setLeftView or setCenterView.
		leftContainer.removeAllViews();
		leftContainer.addView(leftButton);
		setLeftVisible(true);
		centerContainer.removeAllViews();
		centerContainer.addView(centerText);
		rightContainer.removeAllViews();
		rightContainer.addView(rightButtons);
		// Padding is computed last, once all three containers hold their final views.
		updatePadding();
	}

	public void setLeftIcon(int backResId)
	{
		leftButton.setImageResource(backResId);
	}

	public void setCenterView(View view)
	{
		// Nulling centerText turns later setCenterTitle calls into no-ops.
		centerText = null;
		centerContainer.removeAllViews();
		centerContainer.addView(view);
	}

	public void setLeftVisible(boolean visible)
	{
		if(visible)
		{
			leftContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE rather than INVISIBLE, so the left area takes no space and adds nothing to the
			// padding.
			leftContainer.setVisibility(View.GONE);
		}
	}

	public View getActionBarView()
	{
		return actionBarView;
	}

	public View inflateCenter(int resId)
	{
		Logger.debug("topbar", "inflateCenter width:" + actionBarView.getWidth());
		// Inflated against centerContainer for its layout parameters but not attached; pass the
		// result to setCenterView.
		return inflater.inflate(resId, centerContainer, false);
	}

	public int getActionBarHeight()
	{
		// Read once from resources and cached; later calls return the stored pixel size.
		if(defaultHeight == -1)
		{
			defaultHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height);
		}
		return defaultHeight;
	}

	public void showActionBar()
	{
		actionBar.show();
	}

	public void hideActionBar()
	{
		actionBar.hide();
	}

	public void showDivider()
	{
		// The divider may be absent from the layout, in which case both divider methods do
		// nothing.
		if(divider != null)
		{
			divider.setVisibility(View.VISIBLE);
		}
	}

	public void hideDivider()
	{
		if(divider != null)
		{
			divider.setVisibility(View.GONE);
		}
	}
}
