/*
 * Runs one plugin download on a worker thread and reports to the manager's main-thread handler.
 * Message 0 carries percent progress in arg1. The final message carries a code: 100 done, 300 no
 * space, 400 network or checksum failure, 500 no storage folder. Setting cancelled stops the copy
 * loop and suppresses the final message.
 */
package com.brarara.pluginFramework;

import com.brarara.beautymakeup.recommend.utils.RequestHelper;
import com.brarara.pluginFramework.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DownloadTask implements Runnable {

	final PluginDownloadManager manager;
	final Plugin plugin;
	volatile boolean cancelled;

	DownloadTask(PluginDownloadManager manager, Plugin plugin) {
		this.manager = manager;
		this.plugin = plugin;
	}

	@Override
	public void run() {
		int result = download();
		if (!cancelled) {
			manager.handler.obtainMessage(result, this).sendToTarget();
		}
	}

	private int download() {
		if (NetworkUtil.getNetworkType(manager.context) == -1) {
			return 400;
		}
		File apk = new File(PluginUtils.buildApkPath(plugin));
		File dir = apk.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return 500;
		}
		if (dir.getUsableSpace() < plugin.getSize()) {
			return 300;
		}
		try (InputStream in = RequestHelper.open(plugin.getUrl()); OutputStream out = new FileOutputStream(apk)) {
			byte[] buffer = new byte[8192];
			long done = 0;
			// Checks cancelled before each read, so a pause stops the copy within one buffer.
			for (int n; !cancelled && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// Taking the max with done caps the percentage at 100: 4096 bytes of a declared
				// 2048 gives 100, and a declared size of 0 never divides by zero, since done is at
				// least 1 here.
				manager.handler.obtainMessage(0, (int) (done * 100 / Math.max(plugin.getSize(), done)), 0, this).sendToTarget();
			}
		} catch (IOException e) {
			return 400;
		}
		return PluginUtils.isApkComplete(apk.getPath(), plugin.getChecksum()) ? 100 : 400;
	}
}
