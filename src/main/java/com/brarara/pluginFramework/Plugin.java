/*
 * Plugin metadata that Gson parses from the server's plugin list: identity, launch class, version,
 * update notes, declared size in bytes, MD5 checksum and download url.
 */
package com.brarara.pluginFramework;

public class Plugin {

	private String name;
	private String packageName;
	private String className;
	private String versionName;
	private int versionCode;
	private String updateLog;
	private long size;
	private String checksum;
	private String eventId;
	private String url;
	/**
	 * Transient, so Gson neither reads nor writes it; it only holds a path set at runtime.
	 */
	private transient String apkPath;

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassName() {
		return className;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public long getSize() {
		return size;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getEventId() {
		return eventId;
	}

	public String getUrl() {
		return url;
	}

	public String getApkPath() {
		return apkPath;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
}
