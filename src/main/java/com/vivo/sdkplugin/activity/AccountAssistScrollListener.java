/*
 * Scroll callback for the account-assist VivoWebView that ignores every scroll change; the
 * activity passed in is not kept.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.VivoWebView;

/**
 * WebView滚动监听，不做处理
 *
 */
final class AccountAssistScrollListener implements VivoWebView.ScrollInterface {
    AccountAssistScrollListener(AccountAssistWebViewActivity activity) {
    }

    @Override // com.vivo.sdkplugin.Utils.VivoWebView.ScrollInterface
    public final void onSChanged(int l, int t, int oldl, int oldt) {
    }
}
