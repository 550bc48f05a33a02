/*
 * WebView client for the account-assist activity that replaces any failed page load with the
 * bundled offline page and logs each URL before default loading.
 */
package com.vivo.sdkplugin.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * webView客户端
 *
 */
final class AccountAssistWebViewClient extends WebViewClient {
    private AccountAssistWebViewActivity accountAssistActivity;

    AccountAssistWebViewClient(AccountAssistWebViewActivity activity) {
        this.accountAssistActivity = activity;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The offline page goes into the activity's mWebView field, not the view argument, and
        // this happens before the default error handling runs.
        this.accountAssistActivity.mWebView.loadUrl("file:///android_asset/offline.html");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        VivoLog.e("AccountAssistWebViewActivity", "------shouldOverrideUrlLoading()------url: " + url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
