/*
 * Static switch for the in-app camera; the tests set the field directly.
 */
package com.brarara.common;

public class CameraConfig {

	public static boolean customCamera = false;

	public static boolean useCustomCamera() {
		return customCamera;
	}
}
