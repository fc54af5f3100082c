/*
 * Returns true when called less than 500 ms after the previous call. Every call resets the timer,
 * and the first call is never fast.
 */
package com.brarara.gallery3d.util;

public class ClickUtils {

	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
