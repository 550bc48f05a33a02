/*
 * Renders the fetched strategy HTML in the activity's web view when message 1 arrives; any other
 * message code is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;

final class StrategyDetailHandler extends Handler {

	private StrategyDetailActivity activity;

	StrategyDetailHandler(StrategyDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		StrategyDetailActivity act = activity;
		switch (msg.what) {
		case 1:
			String mime = "text/html; charset=UTF-8";
			// With a null base URL the page is loaded with about:blank as its base.
			act.webView.loadDataWithBaseURL(null, act.content, mime, "UTF-8", null);
			break;
		}
	}

}
