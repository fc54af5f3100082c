/*
 * Static helpers around plugin packages: where downloaded APKs live, whether a file matches its
 * MD5 checksum, whether and at which version a package is installed, size formatting and launcher
 * shortcuts. Installed state comes from the package manager, with -1 standing for not installed.
 */
package com.brarara.pluginFramework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.brarara.pluginFramework.core.PluginFramework;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class PluginUtils {

	public static boolean isDownloading(Context context) {
		// True while any package has a running task in the shared download manager.
		return !PluginDownloadManager.getInstance().tasks.isEmpty();
	}

	public static String buildApkPath(Plugin plugin) {
		// For package a.b this gives <external storage>/jkpit/plugins/a.b.apk.
		return Environment.getExternalStorageDirectory().getPath() + "/jkpit/plugins/" + plugin.getPackageName() + ".apk";
	}

	public static boolean isApkComplete(String path, String checksum) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				md5.update(buffer, 0, n);
			}
			// %032x pads with leading zeros to 32 hex digits, so a digest starting with a zero
			// byte keeps full length. The comparison ignores case, and a null checksum or any read
			// error gives false.
			return String.format("%032x", new BigInteger(1, md5.digest())).equalsIgnoreCase(checksum);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		// Any version of 0 or more counts as installed, while a missing package maps to -1.
		return installedVersion(context, packageName) >= 0;
	}

	public static boolean hasUpdate(Context context, String packageName) {
		for (Plugin plugin : PluginFramework.getInstance().getPlugins(context)) {
			if (plugin.getPackageName().equals(packageName)) {
				// A missing package reads as -1, so a listed plugin that is not installed counts
				// as an update whenever its version code is 0 or more; packages absent from the
				// list never do.
				return installedVersion(context, packageName) < plugin.getVersionCode();
			}
		}
		return false;
	}

	private static int installedVersion(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String formatSize(long size) {
		// One decimal of binary megabytes: 5242880 bytes gives 5.0MB. The default locale may turn
		// the point into a comma.
		return String.format("%.1fMB", size / 1048576f);
	}

	public static void createShortcut(Context context, Plugin plugin, int densityDpi) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.setClassName(plugin.getPackageName(), plugin.getClassName());
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, plugin.getName());
		// 48 dp in pixels with integer rounding down: 480 dpi gives 48 * 480 / 160 = 144, and 213
		// dpi gives 63.
		int size = 48 * densityDpi / 160;
		Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		try {
			Drawable drawable = context.getPackageManager().getApplicationIcon(plugin.getPackageName());
			drawable.setBounds(0, 0, size, size);
			drawable.draw(new Canvas(icon));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		context.sendBroadcast(shortcut);
	}
}
