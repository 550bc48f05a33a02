/*
 * HTTP callback that turns the server's JSON reply into a Message and posts it to the receiver's
 * handler.
 */
package com.belvitro.iqoo.payment.util;

import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ final class RegisterResponseListener implements HttpResponedSDK {

    private ManagePamentReceiver receiver;

    RegisterResponseListener(ManagePamentReceiver computeRequest) {
        this.receiver = computeRequest;
    }

    /**
     * Closes the connection first, then always sends exactly one Message to the receiver's
     * handler, whatever the outcome.
     */
    @Override
    public final void respond(HttpConnectSDK connect, Object response,
                              int resultCode, String in) {
        connect.disconnect();
        // Only a resultCode of 300 whose body parses as JSON changes this message, so every other
        // reply arrives with what 0 and obj null.
        Message msg = receiver.handler.obtainMessage();

        String result = in;
        Log.d("ManagePamentReceiver", "connStatus=" + resultCode
                + ", RegisteResponed.in=" + result);
        if (resultCode == 300) {
            try {
                JSONObject j = new JSONObject(result);
                // stat 200 gives what 34 with no obj; any other stat gives 35 with the server's
                // msg text, e.g. {"stat":500,"msg":"x"} gives 35 and "x". If msg is missing,
                // getString throws before what is set, so what stays 0.
                switch (j.getInt("stat")) {
                    case 200:
                        msg.what = 34;
                        break;
                    default:
                        msg.obj = j
                                .getString("msg");
                        msg.what = 35;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("ManagePamentReceiver", "message.obj =" + msg.obj);
        receiver.handler.sendMessage(msg);
    }

}
