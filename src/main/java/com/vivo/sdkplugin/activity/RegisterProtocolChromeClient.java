/*
 * Reveals the protocol page as soon as the WebView reports loading progress: hides the progress
 * view, shows the WebView and enables the agree button.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RegisterProtocolChromeClient extends WebChromeClient {
    private RegisterProtocolActivity activity;

    RegisterProtocolChromeClient(RegisterProtocolActivity protocolactivity) {
        activity = protocolactivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
          activity.loadProgress.setVisibility(View.GONE);
          activity.protocolWebView.setVisibility(View.VISIBLE);
          activity.agreeButton.setEnabled(true);
    }
}
