/*
 * Turns the sub-account info reply into a message for the login activity's uiHandler. For status
 * 300, a JSON stat of 200 sends 14 with the raw body, another stat sends 15 with the server's msg,
 * and unparsable JSON sends 15 with the network error text. Status 202 sends 13 with that same
 * text. Nothing is sent once the activity is finishing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountInfoResponder implements HttpResponed {
    private LoginActivity activity;

    private SubAccountInfoResponder(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    SubAccountInfoResponder(LoginActivity loginActivity, byte b) {
        this(loginActivity);
    }

    @Override
    public final void respond(HttpConnect mTask, Object param, int status, String xml) {
        // The connection is closed first, even when the activity is finishing and the reply is
        // dropped.
        mTask.disconnect();
        if (this.activity.isFinishing()) {
            VivoLog.d("PLUGIN_LoginActivity", "-------------activity is Finish----------");
            return;
        }
        Message mMessage = this.activity.uiHandler.obtainMessage();
        VivoLog.d("PLUGIN_LoginActivity", "-------------GetSubAccountInfoResponed----------");
        this.activity.logStatus(status, xml);
        if (status == 300) {
            try {
                JSONObject json = new JSONObject(xml);
                switch (json.getInt("stat")) {
                    case 200:
                        mMessage.what = 14;
                        mMessage.obj = xml;
                        break;
                    default:
                        // A missing "msg" throws JSONException, and the catch below sends 15 with
                        // the network error text instead.
                        mMessage.obj = json.getString("msg");
                        mMessage.what = 15;
                        break;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                mMessage.what = 15;
                mMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (status == 202) {
            // This is the only path here that sends what 13 for a 202 reply.
            mMessage.what = 13;
            mMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        Log.d("PLUGIN_LoginActivity", "message.obj =" + mMessage.obj);
        this.activity.uiHandler.sendMessage(mMessage);
    }

    /**
     * Bitmap replies are ignored by this responder.
     */
    @Override
    public final void respond(HttpConnect task, Object param, int status, Bitmap bitmap) {
    }
}
