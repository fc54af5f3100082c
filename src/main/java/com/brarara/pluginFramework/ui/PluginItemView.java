/*
 * Frame layout for one plugin tile; setState 0 shows the box_item_new badge and any other state
 * hides it.
 */
package com.brarara.pluginFramework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brarara.jkpit.R;

public class PluginItemView extends FrameLayout {

	public PluginItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setState(int state) {
		findViewById(R.id.box_item_new).setVisibility(state == 0 ? VISIBLE : GONE);
	}
}
