/*
 * Click handler for plugin items: using the view's package name tag, it installs that plugin
 * through the activity unless the item already shows download progress.
 */
package com.brarara.beautymakeup;

import android.view.View;

class PluginItemClickListener implements View.OnClickListener {

	final MakeupRecommendActivity activity;

	PluginItemClickListener(MakeupRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.pluginItemViews.get(v.getTag()).isDownloading()) {
			activity.installPlugin(activity.pluginMap.get(v.getTag()));
		}
	}
}
