package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

/**
 * Forwards the protocol page download to messageHandler: what 2 carries the HTML, and what 3
 * carries an error text.
 */
final class RegisterProtocolHttpResponse implements HttpResponed {
    private RegisterProtocolActivity activity;

    RegisterProtocolHttpResponse(RegisterProtocolActivity protocolactivity) {
        this.activity = protocolactivity;
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object tag, int connStatus,
            Bitmap bitmap) {

    }

    @Override
    public final void respond(HttpConnect httpConnect, Object tag, int connStatus, String result) {
        // Disconnects before any branch, so the connection is always released.
        httpConnect.disconnect();
        // send a message to the handler, to show the result
        Message newmsg = (Message) activity.messageHandler.obtainMessage();
        // 300 is the success status. Every other status is treated as a failure.
        if (connStatus == 300) {
            // define a msg return to the hander, where to deal the result
            newmsg.what = 2; // deal with ok
            newmsg.obj = result;
        } else {
            newmsg.what = 3; // deal with failed
            newmsg.obj =
                    activity.getString(MResource.getIdByName(activity.getApplication(), "string",
                            "vivo_get_data_network_error"));

        }
        activity.messageHandler.sendMessage(newmsg);
    }

}
