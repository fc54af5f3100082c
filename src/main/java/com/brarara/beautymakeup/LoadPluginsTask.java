/*
 * Reads the plugin list off the main thread. Back on the main thread it builds one inflated item
 * view per plugin and registers each in the activity's maps, keyed by package name. Only after
 * every item is registered does it ask the activity to lay the views out.
 */
package com.brarara.beautymakeup;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.brarara.jkpit.R;
import com.brarara.pluginFramework.Plugin;
import com.brarara.pluginFramework.PluginUtils;
import com.brarara.pluginFramework.core.PluginFramework;

import java.util.List;

class LoadPluginsTask extends AsyncTask<Integer, Integer, List<Plugin>> {

	final MakeupRecommendActivity activity;

	LoadPluginsTask(MakeupRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Plugin> doInBackground(Integer... params) {
		return PluginFramework.getInstance().getPlugins(activity.getApplicationContext());
	}

	@Override
	protected void onPostExecute(List<Plugin> plugins) {
		// Skips when there is nothing to show or views were already built, so running the task a
		// second time never adds duplicate items.
		if (plugins.isEmpty() || !activity.pluginViews.isEmpty()) {
			return;
		}
		for (Plugin plugin : plugins) {
			View view = View.inflate(activity, R.layout.makeup_plugin_box_item, null);
			PluginItemHolder holder = new PluginItemHolder(view);
			// The package name tag is the key PluginItemClickListener uses to find both this
			// plugin and this holder.
			view.setTag(plugin.getPackageName());
			holder.nameView.setText(plugin.getName());
			((ImageView) view.findViewById(R.id.box_item_new)).setImageBitmap(activity.icon);
			// Installed gives state 1, which hides the box_item_new badge; not installed gives 0,
			// which shows it.
			holder.itemView.setState(PluginUtils.isInstalled(activity, plugin.getPackageName()) ? 1 : 0);
			activity.pluginMap.put(plugin.getPackageName(), plugin);
			activity.pluginItemViews.put(plugin.getPackageName(), holder);
			activity.pluginViews.add(view);
		}
		activity.initOtherPluginViews();
	}
}
