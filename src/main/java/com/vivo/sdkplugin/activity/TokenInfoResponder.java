/*
 * Turns the token info reply into a message for the login activity's uiHandler, unless the
 * activity is finishing. For status 300, a stat of 200 sends 21 with the raw body. Other stats and
 * unparsable JSON send 22, with the server's msg when one can be read and otherwise the network
 * error text.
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

final class TokenInfoResponder implements HttpResponed {
    private LoginActivity activity;

    private TokenInfoResponder(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    TokenInfoResponder(LoginActivity loginActivity, byte b) {
        this(loginActivity);
    }

    @Override
    public final void respond(HttpConnect mTask, Object param, int status, String xml) {
        // The connection is closed before the finishing check, so it is released even when no
        // message is sent.
        mTask.disconnect();
        if (this.activity.isFinishing()) {
            VivoLog.d("PLUGIN_LoginActivity", "--------------activity is Finish------------");
            return;
        }
        Message mMessage = this.activity.uiHandler.obtainMessage();
        VivoLog.d("PLUGIN_LoginActivity", "-------GetTokenInfoResponse----------");
        this.activity.logStatus(status, xml);
        if (status == 300) {
            int resultCode = 0;
            try {
                JSONObject json = new JSONObject(xml);
                try {
                    // A missing or non-numeric stat is caught here and leaves resultCode at 0, so
                    // it falls to the 22 branch with the server's msg rather than the network
                    // error text.
                    resultCode = json.getInt("stat");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (resultCode) {
                    case 200:
                        mMessage.what = 21;
                        mMessage.obj = xml;
                        break;
                    default:
                        // A missing "msg" throws JSONException, and the catch below replaces obj
                        // with the network error text.
                        mMessage.obj = json.getString("msg");
                        mMessage.what = 22;
                        break;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                mMessage.what = 22;
                mMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (status == 202) {
            mMessage.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
        } else {
            // Any status other than 300 and 202 sends 22 with no obj set.
            mMessage.what = 22;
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
