/*
 * Handles the activate report's HTTP reply and turns it into a message for the login activity's
 * uiHandler. For status 300, a JSON "stat" of 200 marks the report as done in the account manager
 * and sends 28 with the raw body. Any other stat sends 29 with the server's "msg". Status 202, or
 * a body that cannot be parsed, sends 29 with the network error string.
 */
package com.vivo.sdkplugin.activity;

import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportActivateResponder implements HttpResponedSDK {
    private LoginActivity activity;

    private ReportActivateResponder(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Package constructor used by callers; it only delegates to the private one.
     */
    ReportActivateResponder(LoginActivity loginActivity, byte b) {
        this(loginActivity);
    }

    @Override
    public final void respond(HttpConnectSDK task, Object param, int status, String xml) {
        // The connection is closed first, even when the activity is finishing and no message is
        // sent.
        task.disconnect();
        if (this.activity.isFinishing()) {
            VivoLog.d("PLUGIN_LoginActivity", "--------------activity is Finish------------");
            return;
        }
        Message mMessage = this.activity.uiHandler.obtainMessage();
        VivoLog.d("PLUGIN_LoginActivity", "--------------GetReportActivateResponed------------");
        this.activity.logStatus(status, xml);
        if (status == 300) {
            try {
                JSONObject json = new JSONObject(xml);
                switch (json.getInt("stat")) {
                    case 200:
                        // The flag is set before the message is sent, so whatever handles 28
                        // already sees it.
                        this.activity.mBBKAccountManager.setReportActivate(true);
                        mMessage.what = 28;
                        mMessage.obj = xml;
                        break;
                    default:
                        mMessage.what = 29;
                        // A body without "msg" throws JSONException here, and the catch below
                        // replaces the text with the network error string.
                        mMessage.obj = json.getString("msg");
                        break;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                mMessage.what = 29;
                // MResource looks up the string id by name at run time from the application.
                mMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (status == 202) {
            mMessage.what = 29;
            mMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        Log.d("PLUGIN_LoginActivity", "message.obj =" + mMessage.obj);
        this.activity.uiHandler.sendMessage(mMessage);
    }
}
