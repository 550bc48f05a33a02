/*
 * Turns the text reply of a bind-phone HTTP request into one message on the activity's uiHandler,
 * after disconnecting the connection. Status 300 is parsed as JSON: stat 200 gives what 32 and any
 * other stat gives 33, with the JSON msg as obj. A JSON error or status 202 gives what 13 with the
 * localized network-error string. The bitmap overload does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class BindPhoneResponseHandler implements HttpResponed {

    private BindPhoneActivity activity;

    private BindPhoneResponseHandler(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is not read; it makes this constructor reachable from the package while
     * the one-argument form stays private.
     */
    BindPhoneResponseHandler(BindPhoneActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void respond(HttpConnect connection, Object paramObject, int connStatus, Bitmap bmp) {
    }

    @Override
    public final void respond(HttpConnect connection, Object paramObject, int connStatus, String response) {

        /**
         * Always disconnect the connection right after the response.
         */
        connection.disconnect();
        Message message = activity.uiHandler.obtainMessage();
        Log.d("BindPhoneActivityLog", "connStatus=" + connStatus + ", RegisteResponed.in=" + response);
        if (connStatus == 300) {
            /*Response successufully.*/
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt and getString throw JSONException when the key is missing, which lands in
                // the catch below.
                int stat = jsonObject.getInt("stat");
                String msg = jsonObject.getString("msg");
                message.obj = msg;
                switch(stat) {
                    case 200 :
                        
                        message.what = 32;
                        break;
                    default :
                        message.what = 33;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 13;
                message.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
            }
           
        } else if (connStatus == 202) {
            /*No responding, means there is some problem with the network.*/
            message.what = 13;
            message.obj = activity.getString(activity.getStringId("vivo_get_data_network_error"));
        }
        Log.d("BindPhoneActivityLog", "message.obj =" + message.obj);
        // Any other status sends the message with the what and obj that obtainMessage left on it.
        activity.uiHandler.sendMessage(message);
    }
}
