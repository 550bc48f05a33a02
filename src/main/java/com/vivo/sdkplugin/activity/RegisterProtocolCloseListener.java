/*
 * Click listener for the protocol screen's close control; it finishes the activity and does
 * nothing else, like the cancel listener.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterProtocolCloseListener implements View.OnClickListener {
    private RegisterProtocolActivity activity;

    RegisterProtocolCloseListener(RegisterProtocolActivity protocolactivity) {
        this.activity = protocolactivity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
