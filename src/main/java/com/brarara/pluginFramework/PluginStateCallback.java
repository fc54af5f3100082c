/*
 * Receiver of download events from PluginDownloadManager, which calls every method on the main
 * thread; onProgress gets code 0 and a percentage from 0 to 100.
 */
package com.brarara.pluginFramework;

import android.os.RemoteException;

/** 100 downloaded, 200 installing; failures: 300 no space, 400 network, 500 no storage. */
public abstract class PluginStateCallback {

	public abstract void onStateChanged(int what, Plugin plugin) throws RemoteException;

	public abstract void onProgress(int what, Plugin plugin, int progress);

	public abstract void onFailed(int what, Plugin plugin);

	public abstract void onReset(int what, Plugin plugin);
}
