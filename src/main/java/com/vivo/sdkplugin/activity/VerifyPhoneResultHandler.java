/*
 * Acts on the codes sent by VerifyCodeCommitResponse and VerifyRegisterResponse. Code 9 stores the
 * login sk, shows the server message, returns the JSON as a LoginResult extra and finishes. Codes
 * 10, 21 and 22 restart the countdown and show msg. Code 13 opens the network dialog, and 48 shows
 * a toast and finishes.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.accounts.BBKAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI事件处理
 */
final class VerifyPhoneResultHandler extends Handler {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyPhoneResultHandler(VerifyPhoneNumActivity activity, byte b) {
        // The implicit Handler() constructor binds this handler to the Looper of the thread that
        // creates it.
        this(activity);
    }

    private VerifyPhoneResultHandler(VerifyPhoneNumActivity activity) {
        this.verifyActivity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // The wait dialog is closed before any branch runs.
        this.verifyActivity.dismissWaitDialog(0);
        Log.d("VerifyMobileNumLog", "msg.what=" + msg.what);
        switch (msg.what) {
            case 9:
                String result = (String) msg.obj;
                BBKAccountManager realLoginManager = new BBKAccountManager(this.verifyActivity.context);
                try {
                    JSONObject obj = new JSONObject(result);
                    // If the JSON lacks sk or msg, the exception is only printed and the result is
                    // still returned and the activity finished.
                    realLoginManager.setLoginSk(obj.getString("sk"));
                    Toast.makeText(this.verifyActivity, obj.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("LoginResult", result);
                // -1 is Activity.RESULT_OK; the caller gets the raw JSON text under LoginResult.
                this.verifyActivity.setResult(-1, intent);
                this.verifyActivity.finish();
                return;
            case 10:
            case 21:
            case 22:
                this.verifyActivity.closeWaitDialog();
                // The get-code button stays disabled while countDownTimer runs; these codes cover
                // commit failure (10) and register success or failure (21, 22).
                this.verifyActivity.getCodeButton.setEnabled(false);
                this.verifyActivity.countDownTimer.start();
                Toast.makeText(this.verifyActivity, (String) msg.obj, Toast.LENGTH_LONG).show();
                return;
            case 13:
                Log.d("VerifyMobileNumLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
                this.verifyActivity.closeWaitDialog();
                this.verifyActivity.showNetworkDialog(100);
                return;
            case 48:
                this.verifyActivity.dismissWaitDialog(0);
                String result_device = (String) msg.obj;
                Toast.makeText(this.verifyActivity, result_device, Toast.LENGTH_LONG).show();
                this.verifyActivity.finish();
                return;
            default:
                this.verifyActivity.closeWaitDialog();
                Log.e("VerifyMobileNumLog", "UnSupport UIHandler msg");
                return;
        }
    }
}
