/*
 * Wraps one plugin item view, caching its name label and progress bar. The progress bar's
 * visibility is the only record of whether that item is downloading.
 */
package com.brarara.beautymakeup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarara.jkpit.R;
import com.brarara.pluginFramework.ui.PluginItemView;

class PluginItemHolder {

	final PluginItemView itemView;
	final TextView nameView;
	final ProgressBar progressBar;

	PluginItemHolder(View view) {
		itemView = (PluginItemView) view;
		nameView = (TextView) view.findViewById(R.id.box_item_name);
		progressBar = (ProgressBar) view.findViewById(R.id.box_item_progress);
	}

	void showProgress() {
		setDownloading(true);
	}

	void hideProgress() {
		setDownloading(false);
	}

	/**
	 * Shows the bar first, so every progress update also marks the item as downloading.
	 */
	void setProgress(int progress) {
		showProgress();
		progressBar.setProgress(progress);
	}

	void setDownloading(boolean downloading) {
		progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
	}

	/**
	 * Because this reads visibility, only hideProgress ends the downloading state that blocks
	 * clicks.
	 */
	boolean isDownloading() {
		return progressBar.getVisibility() == View.VISIBLE;
	}
}
