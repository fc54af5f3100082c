/*
 * Defers MakeupMainActivity setup by calling its delayedInit when this runnable runs.
 */
package com.brarara.beautymakeup;

class MainActivityInitRunnable implements Runnable {

	final MakeupMainActivity activity;
	
	MainActivityInitRunnable(MakeupMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.delayedInit();
	}
	
}
