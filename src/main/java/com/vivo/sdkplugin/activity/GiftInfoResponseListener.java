/*
 * Receives the result of a gift-info HTTP request for AccountAssistWebViewActivity and turns it
 * into a Message on that activity's mHandler. Along the way it records, through bbkAccountManager,
 * whether gift notification should be on. Only the string callback does any work, and each string
 * response ends in one sendMessage call, good or bad.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class GiftInfoResponseListener implements HttpResponed {
    private AccountAssistWebViewActivity activity;

    private GiftInfoResponseListener(AccountAssistWebViewActivity accountAssistWebViewActivity) {
        this.activity = accountAssistWebViewActivity;
    }

    GiftInfoResponseListener(AccountAssistWebViewActivity accountAssistWebViewActivity, byte b) {
        this(accountAssistWebViewActivity);
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object obj, int i, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object obj, int i, String str) {
        // The connection is closed before parsing, since only the body string is used from here
        // on.
        httpConnect.disconnect();
        Message obtainMessage = this.activity.mHandler.obtainMessage();
        // Other status codes skip parsing and send the message untouched, with what left at its
        // default.
        if (i == 300) {
            Log.i("AssistService", "getClientrequestGamedynamicInfoResponse" + str);
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (Boolean.valueOf(jSONObject.getBoolean("result")).booleanValue()) {
                    obtainMessage.what = 13;
                    // Reads the gift object of the first msg entry. For example, giftCount 2 turns
                    // notification on and 0 turns it off.
                    JSONObject jSONObject2 = new JSONObject(str).getJSONArray("msg").getJSONObject(0).getJSONObject("gift");
                    int i2 = jSONObject2.getInt("giftCount");
                    if (i2 > 0) {
                        this.activity.bbkAccountManager.setGameGiftNotify(true);
                    } else {
                        this.activity.bbkAccountManager.setGameGiftNotify(false);
                    }
                    Log.i("AssistService", "todayGiftCount" + i2 + "todayActivityCount" + "0" + "giftShowNotification");
                } else {
                    // On a false result the server text goes into obj while what keeps its
                    // default, which sets it apart from the what 13 success case.
                    obtainMessage.obj = jSONObject.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Also reached after a JSONException, in which case the message carries whatever fields
        // were set before the failure.
        this.activity.mHandler.sendMessage(obtainMessage);
    }
}
