/*
 * Applies the result of the protocol content request to the UI: what 2 carries the HTML text to
 * load into the WebView, and what 3 hides the progress view and shows the retry button. Other
 * codes are only logged.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class RegisterProtocolContentHandler extends Handler {
    private RegisterProtocolActivity activity;

    RegisterProtocolContentHandler(RegisterProtocolActivity protocolactivity) {
        activity = protocolactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message must carry a String or null in obj, since the cast happens before the
        // switch.
        String loadResult = (String) msg.obj;
        Log.d("RegisterProtocolActivity", "load result is " + loadResult);
        switch (msg.what) {
            case 2:
                activity.protocolWebView.getSettings().setDefaultTextEncodingName("utf-8");
                // With a null base URL the HTML string is loaded directly; the progress view is
                // then hidden by the chrome client as loading proceeds.
                activity.protocolWebView.loadDataWithBaseURL(null, loadResult, "text/html",
                        "UTF-8", null);
                Log.d("RegisterProtocolActivity", "mProtocalContentView.loadDataWithBaseURL");
                break;
            case 3:
                activity.loadProgress.setVisibility(View.GONE);
                activity.retryButton.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }
}
