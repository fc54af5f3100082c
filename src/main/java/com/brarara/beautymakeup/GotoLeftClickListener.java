/*
 * Click handler that only finishes the given activity, closing that screen.
 */
package com.brarara.beautymakeup;

import android.view.View;

class GotoLeftClickListener implements View.OnClickListener {

	final MakeupRecommendActivity activity;

	GotoLeftClickListener(MakeupRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
