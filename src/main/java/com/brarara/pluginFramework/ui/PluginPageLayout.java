/*
 * Two-column grid in which children added without params get zero size and weight 1 in both
 * directions, so they share the page's width and height equally.
 */
package com.brarara.pluginFramework.ui;

import android.content.Context;
import android.widget.GridLayout;

public class PluginPageLayout extends GridLayout {

	public PluginPageLayout(Context context) {
		super(context);
		setColumnCount(2);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
		params.width = 0;
		params.height = 0;
		return params;
	}
}
