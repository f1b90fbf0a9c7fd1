/*
 * Turns a single tap, which DetectorTouchListener feeds in from the categories content area, into
 * opening the fragment's category picker.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CategoryTapListener extends GestureDetector.SimpleOnGestureListener {
	final CompleteUserInfoFragment fragment;

	CategoryTapListener(CompleteUserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		fragment.openCategoryPicker();
		return true;
	}
}
