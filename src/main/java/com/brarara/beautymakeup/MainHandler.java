/*
 * Main-thread handler of the start screen: message 0 makes the recommend button visible, but only
 * when the downloaded switch allows it; any other message is ignored.
 */
package com.brarara.beautymakeup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brarara.jkpit.R;

class MainHandler extends Handler {

	final MakeupMainActivity activity;

	MainHandler(MakeupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.updateSwitch.isshowrecommandapp) {
			activity.findViewById(R.id.makeup_recommend).setVisibility(View.VISIBLE);
		}
	}
}
