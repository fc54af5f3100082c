/*
 * Drives the recommendation screen: message 1 shows loading and starts a fetch; message 2 hides
 * loading and loads plugin views with a new task, since an AsyncTask runs only once.
 */
package com.brarara.beautymakeup;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {

	final MakeupRecommendActivity activity;

	RecommendHandler(MakeupRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showLoading();
			activity.fetchRecommendations();
		} else if (msg.what == 2) {
			activity.hideLoading();
			new LoadPluginsTask(activity).execute(0);
		}
	}
}
