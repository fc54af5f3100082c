/*
 * Photo folder DCIM/Makeup under primary external storage, computed once when the class loads.
 */
package com.brarara.common;

import android.os.Environment;

public class AppPaths {

	public static String photoDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Makeup";
}
