/*
 * Single shared coordinator for plugin downloads. download starts at most one DownloadTask per
 * package name and records it in tasks. Each task posts to a main-looper handler, which passes
 * progress, failure and completion to the one registered callback and, with auto update on, starts
 * the installer. pause cancels every running task and remembers its plugin; restoreDownloadState
 * restarts those plugins.
 */
package com.brarara.pluginFramework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginDownloadManager implements Handler.Callback {

	private static PluginDownloadManager instance = new PluginDownloadManager();

	/**
	 * Running tasks by package name. An entry lives from download until that task's final message
	 * or a pause, and messages from any task no longer stored here are dropped.
	 */
	final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	private final List<Plugin> paused = new ArrayList<Plugin>();
	/**
	 * Packages whose download finished with a matching checksum but that have not yet been passed
	 * to install.
	 */
	private final Set<String> completed = new HashSet<String>();
	/**
	 * Bound to the main looper, so handleMessage and every callback run on the main thread
	 * whatever thread the task uses.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), this);
	private PluginStateCallback callback;
	Context context;
	private boolean autoUpdate;

	public static PluginDownloadManager getInstance() {
		return instance;
	}

	public void setCallback(PluginStateCallback callback) {
		this.callback = callback;
	}

	/**
	 * install starts the installer with this context, so this must have been called before install
	 * is.
	 */
	public void enableAutoUpdate(Context context) {
		this.context = context;
		autoUpdate = true;
	}

	public void download(Plugin plugin) {
		// A second request for a package that is still running does nothing, so repeated taps
		// never start two copies.
		if (!tasks.containsKey(plugin.getPackageName())) {
			DownloadTask task = new DownloadTask(this, plugin);
			tasks.put(plugin.getPackageName(), task);
			new Thread(task).start();
		}
	}

	public boolean isDownloadComplete(Plugin plugin) {
		return completed.contains(plugin.getPackageName());
	}

	public void install(Plugin plugin) {
		completed.remove(plugin.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the APK at the same path DownloadTask wrote to.
		intent.setDataAndType(Uri.fromFile(new File(PluginUtils.buildApkPath(plugin))), "application/vnd.android.package-archive");
		// NEW_TASK is required when starting an activity from a context that may not be an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		try {
			callback.onStateChanged(200, plugin);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void pause(Context context) {
		for (DownloadTask task : tasks.values()) {
			task.cancelled = true;
			paused.add(task.plugin);
			// Each paused plugin gets onReset with code 0, so the caller can clear its progress
			// display.
			callback.onReset(0, task.plugin);
		}
		// Cleared after cancelling, so any message still queued from these tasks fails the
		// identity check in handleMessage and is dropped.
		tasks.clear();
	}

	public void restoreDownloadState(Context context) {
		for (Plugin plugin : paused) {
			// Each restart begins from zero, because DownloadTask opens a new FileOutputStream
			// that truncates the partial file.
			download(plugin);
		}
		paused.clear();
	}

	@Override
	public boolean handleMessage(Message msg) {
		DownloadTask task = (DownloadTask) msg.obj;
		// Identity check: messages from a cancelled or replaced task are ignored.
		if (tasks.get(task.plugin.getPackageName()) != task) {
			return true;
		}
		if (msg.what == 0) {
			callback.onProgress(0, task.plugin, msg.arg1);
			return true;
		}
		// Any non-progress code ends the task; for example 300 goes to onFailed, while 100 marks
		// the package completed and reports the change.
		tasks.remove(task.plugin.getPackageName());
		if (msg.what != 100) {
			callback.onFailed(msg.what, task.plugin);
			return true;
		}
		completed.add(task.plugin.getPackageName());
		try {
			callback.onStateChanged(100, task.plugin);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (autoUpdate) {
			install(task.plugin);
		}
		return true;
	}
}
