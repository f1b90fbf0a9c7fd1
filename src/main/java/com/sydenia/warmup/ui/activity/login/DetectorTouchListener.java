/*
 * Forwards each touch on a view to a GestureDetector and returns whether the detector consumed it,
 * so taps on the categories content reach CategoryTapListener.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DetectorTouchListener implements View.OnTouchListener {
	final CompleteUserInfoFragment fragment;
	final GestureDetector detector;

	DetectorTouchListener(CompleteUserInfoFragment fragment, GestureDetector detector) {
		this.fragment = fragment;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
