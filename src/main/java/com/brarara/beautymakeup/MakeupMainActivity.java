/*
 * Start screen with two buttons. onCreate posts an init runnable; delayedInit requests switch.json
 * on a worker thread with a result callback, and MainHandler reveals the recommend button on
 * message 0 once updateSwitch allows it. A click on the photo button opens the SDK activity.
 */
package com.brarara.beautymakeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.brarara.beautymakeup.recommend.entity.UpdateONOFF;
import com.brarara.beautymakeup.recommend.utils.RequestHelper;
import com.brarara.jkpit.R;

public class MakeupMainActivity extends Activity implements View.OnClickListener {

	UpdateONOFF updateSwitch;

	/**
	 * Created with the activity on the main thread, so it handles messages on the main looper and
	 * may touch views.
	 */
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_main);
		findViewById(R.id.makeup_take_photo).setOnClickListener(this);
		findViewById(R.id.makeup_recommend).setOnClickListener(this);
		handler.post(new MainActivityInitRunnable(this));
	}

	void delayedInit() {
		// The callback runs on the request's worker thread, not the main thread, and receives null
		// on any network or parse failure.
		RequestHelper.request("switch.json", new RecommendResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.makeup_take_photo) {
			startActivity(new Intent(this, MakeupSDKActivity.class));
		} else {
			startActivity(new Intent(this, MakeupRecommendActivity.class));
		}
	}
}
