/*
 * Callback that receives a result code and one extra integer.
 */
package com.brarara.pluginFramework.ui;

public interface ResultListener {

	void onResult(int code, int extra);
}
