/*
 * Turns an HTTP reply carrying coin and ticket balances into one message on
 * AccountPersonalCenterActivity's handler. With status 300 the JSON body is parsed: respCode 200
 * gives what 21 and stores the two balances on the activity. Any other code gives 22, and in both
 * cases respMsg becomes obj. A parse failure or status 202 gives 13 with the network-error string.
 * Any other status sends the message with what 0 and no obj.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponseHandler implements HttpResponed {

    private static final String TAG = "AccountPersonalCenterActivity";
    
    private AccountPersonalCenterActivity activity;

    private RegisterResponseHandler(AccountPersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only opens the private constructor to the package.
     */
    RegisterResponseHandler(AccountPersonalCenterActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void respond(HttpConnect conn, Object obj, int connStatus, String in) {
        // The connection is closed before parsing; the body is already in the string in.
        conn.disconnect();
        Message msg = this.activity.handler.obtainMessage();
        Log.d(TAG, "connStatus=" + connStatus + ", RegisteResponed.in=" + in);
        if (300 == connStatus) {
            try {
                JSONObject json = new JSONObject(in);
                int respCode = json.getInt("respCode");
                // respMsg is read before the switch, so a missing respMsg also falls into the
                // JSONException branch.
                msg.obj = json.getString("respMsg");
                switch (respCode) {
                    case 200:
                        msg.what = 21;
                        // The balances are stored on the activity before the message is sent, so
                        // its handler can read them when it sees what 21.
                        this.activity.pendingAccount = json.getString("vcoinBalance");
                        this.activity.pendingName = json.getString("userTicketBalance");
                        break;
                    default:
                        msg.what = 22;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 13;
                msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string",
                                                    "vivo_get_data_network_error"));
            }
        }else if(202 == connStatus){
            Log.i(TAG, "message.obj =" + msg.obj);
            msg.what = 13;
            msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string",
            "vivo_get_data_network_error"));
        }
        this.activity.handler.sendMessage(msg);
    }

    /**
     * Image replies are ignored.
     */
    @Override
    public final void respond(HttpConnect conn, Object obj, int connStatus, Bitmap in) {}

}
