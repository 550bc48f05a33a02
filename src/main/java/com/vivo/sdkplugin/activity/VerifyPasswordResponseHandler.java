/*
 * Turns an HTTP reply with stat, code and msg fields into one message on
 * AccountPersonalCenterActivity's handler. With status 300 the JSON body is read: stat 200 gives
 * what 119, any other stat gives 120, and the server's msg becomes obj. Malformed JSON, a missing
 * stat, code or msg field, or any status other than 300 gives 120 with the no-network string. The
 * connection is closed before the body is parsed.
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

final class VerifyPasswordResponseHandler implements HttpResponed {

    private static final String TAG = "AccountPersonalCenterActivity";

    private AccountPersonalCenterActivity activity;

    private VerifyPasswordResponseHandler(AccountPersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only opens the private constructor to the package.
     */
    VerifyPasswordResponseHandler(AccountPersonalCenterActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void respond(HttpConnect conn, Object obj, int connStatus, String in) {
        Log.d(TAG, "-------------------VerifyPwdQueResponed--------------");
        Log.d(TAG, "connStatus=" + connStatus + ", in=" + in);
        conn.disconnect();
        Message msg = this.activity.handler.obtainMessage();
        if (300 == connStatus) {
            try {
                JSONObject json = new JSONObject(in);
                int stat = json.getInt("stat");
                // getString throws when a field is absent, so a reply without code or msg ends in
                // the catch below with what 120.
                String code = json.getString("code");
                String message = json.getString("msg");
                msg.obj = message;
                if (stat == 200) {
                    msg.what = 119;
                }else {
                    msg.what = 120;
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 120;
                msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string",
                "vivo_no_network_title"));
                
            }
        } else {
            msg.what = 120;
            msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string",
            "vivo_no_network_title"));
        }
        this.activity.handler.sendMessage(msg);

    }

    /**
     * Image replies are ignored.
     */
    @Override
    public final void respond(HttpConnect conn, Object obj, int connStatus, Bitmap in) {}

}
