/*
 * Click handler that dismisses the given dialog and, only when the plugin's package is already
 * installed on the device, has the activity launch that plugin; it never starts a download.
 */
package com.brarara.beautymakeup;

import android.app.Dialog;
import android.view.View;

import com.brarara.pluginFramework.Plugin;
import com.brarara.pluginFramework.PluginUtils;

class DownloadCancelListener implements View.OnClickListener {

	final MakeupRecommendActivity activity;
	final Plugin plugin;
	final Dialog dialog;

	DownloadCancelListener(MakeupRecommendActivity activity, Plugin plugin, Dialog dialog) {
		this.activity = activity;
		this.plugin = plugin;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (PluginUtils.isInstalled(activity, plugin.getPackageName())) {
			activity.launchPlugin(plugin);
		}
	}
}
