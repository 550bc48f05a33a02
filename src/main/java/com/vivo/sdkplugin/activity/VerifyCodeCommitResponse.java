/*
 * Turns the reply to a verification-code submission into a message for VerifyPhoneNumActivity's
 * mainHandler, after closing the connection. Status 300 with stat 200 sends code 9, and any other
 * stat sends 10 with the server's msg. Bad JSON or status 202 sends 13 with the localized
 * network-error string. The Bitmap overload does nothing.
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

/**
 * 验证码输入
 *
 */
final class VerifyCodeCommitResponse implements HttpResponed {
    private VerifyPhoneNumActivity verifyActivity;

    private VerifyCodeCommitResponse(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    VerifyCodeCommitResponse(VerifyPhoneNumActivity activity, byte b) {
        this(activity);
    }

    @Override // com.vivo.sdkplugin.net.HttpResponed
    public final void respond(HttpConnect httpConnect, Object object, int arg2, Bitmap bitmap) {
    }

    @Override // com.vivo.sdkplugin.net.HttpResponed
    public final void respond(HttpConnect httpConnect, Object object, int status, String message) {
        httpConnect.disconnect();
        Message msg = this.verifyActivity.mainHandler.obtainMessage();
        // the response body carries the login sk, so it is not logged
        Log.d("VerifyMobileNumLog", "CommitVerifyCodeResponed,connStatus=" + status);
        // For a status other than 300 or 202, what stays 0 from obtainMessage, and
        // VerifyPhoneResultHandler handles that in its default branch.
        if (status == 300) {
            try {
                JSONObject json = new JSONObject(message);
                int stat = json.getInt("stat");
                // msg is read before the switch, so a reply without it ends as 13 even when stat
                // is 200.
                msg.obj = json.getString("msg");
                switch (stat) {
                    case 200:
                        // On success obj becomes the full JSON so VerifyPhoneResultHandler can
                        // read both sk and msg from it.
                        msg.obj = json.toString();
                        msg.what = 9;
                        break;
                    default:
                        msg.what = 10;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 13;
                msg.obj = this.verifyActivity.getString(MResource.getIdByName(this.verifyActivity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (status == 202) {
            Log.i("VerifyMobileNumLog", "message.obj =" + msg.obj);
            msg.what = 13;
            msg.obj = this.verifyActivity.getString(MResource.getIdByName(this.verifyActivity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        this.verifyActivity.mainHandler.sendMessage(msg);
    }
}
