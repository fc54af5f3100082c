/*
 * Keeps the page indicator in step with the pager by passing each newly selected page index to the
 * activity.
 */
package com.brarara.beautymakeup;

import android.support.v4.view.ViewPager;

class RecommendPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MakeupRecommendActivity activity;

	RecommendPageChangeListener(MakeupRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.setDotSelected(position);
	}
}
