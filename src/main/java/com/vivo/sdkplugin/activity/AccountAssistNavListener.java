/*
 * Routes clicks from the web page's navigation buttons in AccountAssistWebViewActivity, where each
 * action has a portrait and a landscape button. Back and forward move through the activity's
 * mWebView history, refresh reloads the current URL, and home loads the activity's static url.
 * When the intent's "tab" extra equals the fixed label compared here, back and forward do nothing,
 * and both refresh and home call requestStrategyDetail instead of touching the page.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;

final class AccountAssistNavListener implements View.OnClickListener {
	private AccountAssistWebViewActivity activity;

	AccountAssistNavListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Log.i("AccountAssistWebViewActivity", "v.getId()" + v.getId());
		
		// Ids are resolved through MResource by name on every click rather than cached, so each
		// branch tests both orientation variants of its button.
		if (v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_backward_portrait_layout")
				|| v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_backward_land_layout")) {
			if (this.activity.getIntent().getStringExtra("tab").equals("攻略")) {
				return;
			}
			this.activity.mWebView.goBack();
		} else if (v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_forward_portrait_layout")
				|| v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_forward_land_layout")) {
			if (this.activity.getIntent().getStringExtra("tab").equals("攻略")) {
				return;
			}
			this.activity.mWebView.goForward();
		} else if (v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_refresh_portrait_layout")
				|| v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_refresh_land_layout")) {
			if (this.activity.getIntent().getStringExtra("tab").equals("攻略")) {
				this.activity.requestStrategyDetail();
			} else {
				this.activity.mWebView.loadUrl(this.activity.mWebView.getUrl());
			}
		} else if (v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_home_portrait_layout")
				|| v.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "webview_home_land_layout")) {
			if (this.activity.getIntent().getStringExtra("tab").equals("攻略")) {
				this.activity.requestStrategyDetail();
			} else {
				this.activity.mWebView.loadUrl(AccountAssistWebViewActivity.url);
			}
		}
	}
}
