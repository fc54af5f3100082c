/*
 * Shared holder of the plugin list. getPlugins loads it lazily from the JSON saved in private
 * preferences, and gives an empty list when nothing is saved. fetch downloads plugins.json, saves
 * the raw text and swaps in the new list. release drops the list, so the next getPlugins reloads
 * from preferences.
 */
package com.brarara.pluginFramework.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarara.beautymakeup.recommend.utils.RequestHelper;
import com.brarara.pluginFramework.Plugin;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PluginFramework {

	private static PluginFramework instance = new PluginFramework();

	private List<Plugin> plugins;

	public static PluginFramework getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("plugin_framework", Context.MODE_PRIVATE);
	}

	public synchronized List<Plugin> getPlugins(Context context) {
		if (plugins == null) {
			// Arrays.asList gives a fixed-size list, so callers cannot add or remove plugins.
			plugins = Arrays.asList(new Gson().fromJson(prefs(context).getString("plugins", "[]"), Plugin[].class));
		}
		return plugins;
	}

	public void fetch(Context context) throws IOException {
		String json = RequestHelper.get("plugins.json");
		// Parsed before saving, so a reply Gson cannot parse throws before anything is stored or
		// cached.
		List<Plugin> list = Arrays.asList(new Gson().fromJson(json, Plugin[].class));
		prefs(context).edit().putString("plugins", json).commit();
		// Only the swap is locked, so the network read never blocks getPlugins.
		synchronized (this) {
			plugins = list;
		}
	}

	public synchronized void release(Context context) {
		plugins = null;
	}
}
