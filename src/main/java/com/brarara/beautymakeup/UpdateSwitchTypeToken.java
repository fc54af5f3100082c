/*
 * Gson type token that captures UpdateONOFF as the target type for parsing result data.
 */
package com.brarara.beautymakeup;

import com.brarara.beautymakeup.recommend.entity.UpdateONOFF;
import com.google.gson.reflect.TypeToken;

class UpdateSwitchTypeToken extends TypeToken<UpdateONOFF> {

	UpdateSwitchTypeToken(RecommendResultCallback callback) {
	}
}
