/*
 * Pager adapter over a fixed list of prebuilt views. Each page's view is added to the ViewPager
 * when the page is created and removed when it is destroyed, and the view itself serves as the
 * page key.
 */
package com.sydenia.warmup.ui.activity.chat;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 图片页卡
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {
	private List<View> views;

	public ImagePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object container) {
		// An identity check is enough because instantiateItem returns the view itself as the key.
		return view == container;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

}
