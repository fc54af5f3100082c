/*
 * Background job that refreshes the plugin list from the server, logs any failure, and then posts
 * message 2 to the activity's handler whether or not the fetch worked.
 */
package com.brarara.beautymakeup;

import com.brarara.pluginFramework.core.PluginFramework;
import com.brarara.pluginFramework.util.LogUtil;

class FetchRecommendRunnable implements Runnable {

	final MakeupRecommendActivity activity;

	FetchRecommendRunnable(MakeupRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			PluginFramework.getInstance().fetch(activity.getApplicationContext());
		} catch (Exception e) {
			LogUtil.info(MakeupRecommendActivity.logTag, "fetch failed: " + e);
		}
		// Sent after a failed fetch too; getPlugins then still returns the list last loaded or
		// saved in preferences.
		activity.handler.sendEmptyMessage(2);
	}
}
