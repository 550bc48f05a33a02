/*
 * Click listener that closes the registration protocol screen by finishing its activity, with no
 * other effect.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterProtocolCancelListener implements View.OnClickListener {
    private RegisterProtocolActivity activity;

    RegisterProtocolCancelListener(RegisterProtocolActivity protocolactivity) {
        this.activity = protocolactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
