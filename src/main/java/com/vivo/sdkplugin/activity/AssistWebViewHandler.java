/*
 * Handles messages for AccountAssistWebViewActivity on the looper of the thread that created it.
 * Code 1 loads the activity's strategy HTML into its web view with JavaScript enabled, and code 13
 * hides the assist button notification.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.vivo.assist.AssistWindowManager;

final class AssistWebViewHandler extends Handler {
    private AccountAssistWebViewActivity mThis;

    AssistWebViewHandler(AccountAssistWebViewActivity activity) {
        mThis = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            WebSettings settings = mThis.mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // mStrategyContent must already be set when message 1 arrives, because it is read here
            // at handling time.
            mThis.mWebView.loadDataWithBaseURL(null, mThis.mStrategyContent, "text/html", "UTF-8", null);
            break;
        case 13:
            mThis.mAssistWindowManager = AssistWindowManager.getInstance(mThis.mContext);
            mThis.mAssistWindowManager.hideAssistButtonNotification();
            break;
        default:
            break;
        }
    }
}
