/*
 * Receives the outcome of the strategy-detail request: success stores the detail content on the
 * activity and posts message 1 so its handler renders it, while failure logs the codes and posts
 * message 2.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;

final class StrategyDetailRequestListener implements IHjRequestItemDetailListener {

	private StrategyDetailActivity activity;

	StrategyDetailRequestListener(StrategyDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void onFailed(int httpStatusCode, int errorCode, String errorMsg) {
		Log.w("StrategyDetailActivity",
				"requestStrategyDetail-onFailed httpStatusCode = " + httpStatusCode + ";errorCode = " + errorCode + ";errorMessage = " + errorMsg);
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(Object obj) {
		HjInfoDetail detail = (HjInfoDetail) obj;
		// content must be set before posting 1, because the handler reads act.content when it
		// runs.
		activity.content = detail.content;
		activity.handler.sendEmptyMessage(1);
	}

}
