/*
 * Receives the recommendation-switch response for MakeupMainActivity, stores it in updateSwitch
 * and signals the activity's handler with message 0.
 */
package com.brarara.beautymakeup;

import android.util.Log;

import com.brarara.beautymakeup.recommend.entity.BaseResult;
import com.brarara.beautymakeup.recommend.entity.UpdateONOFF;
import com.brarara.beautymakeup.recommend.utils.ResultCallback;

class RecommendResultCallback implements ResultCallback {
	
	final MakeupMainActivity activity;

	RecommendResultCallback(MakeupMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(BaseResult result) {
		try {
			Log.e("MakeupMainActivity", "==data==>>" + result);
			if (result != null) {
				if (result.isSuccess()) {
					Log.e("MakeupMainActivity",
							"=getStatusCode==>>" + result.getStatusCode()
									+ "=data==>>" + result.getData() + "=message==>>"
									+ result.getMessage());

					// Only a non-null, successful result is parsed, into the type given by
					// UpdateSwitchTypeToken. Any exception here is logged, and message 0 is then
					// not sent.
					activity.updateSwitch = (UpdateONOFF) result.getData(new UpdateSwitchTypeToken(this)
							.getType());
					Log.e("MakeupMainActivity","" + activity.updateSwitch.isshowrecommandapp);
					activity.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			Log.e("MakeupMainActivity",e.getMessage());
		}
	}
}
