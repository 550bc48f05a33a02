/*
 * Turns an HTTP reply into a message for VerifyPhoneNumActivity's mainHandler after closing the
 * connection. With status 300, stat 200 gives code 21 and other stats give 22, both carrying the
 * server's msg. Bad JSON or status 202 gives 13 with the localized network-error string. The
 * Bitmap overload does nothing.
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
 * 验证注册
 *
 */
final class VerifyRegisterResponse implements HttpResponed {
    private VerifyPhoneNumActivity verifyActivity;

    private VerifyRegisterResponse(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    VerifyRegisterResponse(VerifyPhoneNumActivity activity, byte b) {
        this(activity);
    }

    @Override // com.vivo.sdkplugin.net.HttpResponed
    public final void respond(HttpConnect httpConnect, Object object, int arg2, Bitmap bitmap) {
    }

    @Override // com.vivo.sdkplugin.net.HttpResponed
    public final void respond(HttpConnect httpConnect, Object object, int connStatus, String message) {
        int status;
        httpConnect.disconnect();
        Message msg = this.verifyActivity.mainHandler.obtainMessage();
        // The whole reply body is written to the debug log here.
        Log.d("VerifyMobileNumLog", "connStatus=" + connStatus + ", RegisteResponed.in=" + message);
        if (connStatus == 300) {
            try {
                JSONObject json = new JSONObject(message);
                status = json.getInt("stat");
                msg.obj = json.getString("msg");
                switch (status) {
                    case 200:
                        msg.what = 21;
                        break;
                    default:
                        // Stat 554 is the one failure that leaves what at 0 from obtainMessage, so
                        // VerifyPhoneResultHandler takes its default branch, which closes the wait
                        // dialog and logs, and the server msg is not shown.
                        if (status != 554) {
                            msg.what = 22;
                            break;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 13;
                msg.obj = this.verifyActivity.getString(MResource.getIdByName(this.verifyActivity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (connStatus == 202) {
            Log.i("VerifyMobileNumLog", "message.obj =" + msg.obj);
            msg.what = 13;
            msg.obj = this.verifyActivity.getString(MResource.getIdByName(this.verifyActivity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        this.verifyActivity.mainHandler.sendMessage(msg);
    }
}
