/*
 * Receives a parsed server reply; RequestHelper passes null when the fetch or parse failed.
 */
package com.brarara.beautymakeup.recommend.utils;

import com.brarara.beautymakeup.recommend.entity.BaseResult;

public interface ResultCallback {

	void onResult(BaseResult result);
}
