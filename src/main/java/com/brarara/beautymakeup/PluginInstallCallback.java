/*
 * Relays PluginDownloadManager events to MakeupRecommendActivity's plugin item views. Each handler
 * returns early when the activity has no holders and skips a package that has no holder; otherwise
 * it updates that holder's state, progress bar and name label. onFailed also shows a toast for
 * codes 400, 300 and 500 before resetting the item.
 */
package com.brarara.beautymakeup;

import android.widget.Toast;

import com.brarara.jkpit.R;
import com.brarara.pluginFramework.Plugin;
import com.brarara.pluginFramework.PluginStateCallback;
import com.brarara.pluginFramework.util.LogUtil;

class PluginInstallCallback extends PluginStateCallback {

	final MakeupRecommendActivity activity;
	
	PluginInstallCallback(MakeupRecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int what, Plugin plugin) {
		if (activity.pluginItemViews == null || activity.pluginItemViews.size() <= 0) {
			return;
		}
		PluginItemHolder holder = activity.pluginItemViews.get(plugin.getPackageName());

		if (holder != null) {
			holder.itemView.setState(1);
			
			// State 200 shows the installing label without a progress bar; any other state, such
			// as the 100 sent by installPlugin, shows the progress bar.
			if (what == 200) {

				holder.hideProgress();
				holder.nameView.setText(R.string.box_installing);
			} else {
				holder.showProgress();
			}
		}
	}

	@Override
	public void onProgress(int what, Plugin plugin, int progress)
			 {
		if (MakeupRecommendActivity.debugLog) {
			LogUtil.debug(MakeupRecommendActivity.logTag, "progress=" + progress);
		}
		if (activity.pluginItemViews == null || activity.pluginItemViews.size() <= 0) {
			return;
		}
		PluginItemHolder holder = activity.pluginItemViews.get(plugin.getPackageName());
		if (holder != null) {
			// A NullPointerException from setProgress is ignored, so a progress event never
			// reaches the caller as an error.
			try {
				holder.setProgress(progress);
			} catch (NullPointerException e) {
			}
		}
	}

	@Override
	public void onFailed(int what, Plugin plugin)
			 {
		if (what == 400) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.box_network_no,
					Toast.LENGTH_SHORT).show();
		}
		if (what == 300) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.box_not_space,
					Toast.LENGTH_SHORT).show();
		}
		if (what == 500) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.access_sd_fail_ex,
					Toast.LENGTH_SHORT).show();
		}
		// After any toast, the item goes back to state 1 with no progress bar and its plugin name.
		if (activity.pluginItemViews == null || activity.pluginItemViews.size() <= 0) {
			return;
		}
		PluginItemHolder holder = activity.pluginItemViews.get(plugin.getPackageName());
		if (holder != null) {			
			holder.hideProgress();
			holder.itemView.setState(1);
			holder.nameView.setText(plugin.getName());
		}
	}

	@Override
	public void onReset(int what, Plugin plugin)  {
		if (activity.pluginItemViews == null || activity.pluginItemViews.size() <= 0) {
			return;
		}
		PluginItemHolder holder = activity.pluginItemViews.get(plugin.getPackageName());
		if (holder != null) {
			// Unlike onFailed, this also clears the holder's downloading flag.
			holder.setDownloading(false);
			holder.hideProgress();
			holder.itemView.setState(1);
			holder.nameView.setText(plugin.getName());
		}
	}

}
