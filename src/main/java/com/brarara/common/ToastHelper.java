/*
 * Shared toast helper: toasts have only two lengths, so durations above 2000 ms show long and
 * anything up to 2000 shows short.
 */
package com.brarara.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	private static ToastHelper instance = new ToastHelper();

	public static ToastHelper getInstance() {
		return instance;
	}

	public void show(String text, int durationMs, Context context) {
		Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
