/*
 * Turns the change-password HTTP reply into a message for the activity's uiHandler. Status 300
 * means a body arrived, and its JSON "stat" picks the code: 200 gives 27, 522 gives 40 and any
 * other value gives 28, with the server "msg" as the text. Status 202 or unparsable JSON gives
 * code 13 with the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePassWordResponseListener implements HttpResponed {

    private ChangePassWordActivity mThis;

    ChangePassWordResponseListener(ChangePassWordActivity activity) {
        mThis = activity;
    }

    /**
     * Bitmap replies are ignored for this request.
     */
    @Override
    public void respond(HttpConnect conn, Object tag, int connStatus,
            Bitmap data) {
    }

    @Override
    public void respond(HttpConnect conn, Object tag, int connStatus,
            String data) {
        // The connection is closed before parsing; only the returned string is used after this.
        conn.disconnect();
        Message msg = mThis.uiHandler.obtainMessage();
        Log.d("ChangePassWordActivityLog", "connStatus=" + connStatus + ", " + "RegisteResponed.in=" +
                data);
        // Any other status sends the message with what 0 and no obj, which ChangePassWordUiHandler
        // logs as unsupported.
        if (connStatus == 300) {
            try {
                JSONObject object = new JSONObject(data);
                int stat = object.getInt("stat");
                msg.obj = object.getString("msg");
                switch (stat) {
                case 200:
                    msg.what = 27;
                    break;

                case 522:
                    msg.what = 40;
                    break;

                default:
                    msg.what = 28;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 13;
                msg.obj = mThis.getString(mThis.getStringId("vivo_get_data_network_error"));
            }
        } else if (connStatus == 202) {
            msg.what = 13;
            msg.obj = mThis.getString(mThis.getStringId("vivo_get_data_network_error"));
        }

        Log.d("ChangePassWordActivityLog", "message.obj =" + msg.obj);
        mThis.uiHandler.sendMessage(msg);
    }
}
