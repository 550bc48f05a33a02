/*
 * Turns the HTTP reply that supplies the feedback screen's chatServiceText into a message for the
 * activity's resultHandler. The String overload closes the connection and picks code 6 or 7 from
 * the connection status and the JSON stat field. It also picks the text to send: the server's msg,
 * or the localized network-error string when the reply can't be used. The Bitmap overload does
 * nothing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息的相应事件
 *
 */
final class ChatServiceMsgResponse implements HttpResponed {
    private UserFeedBackActivity feedBackActivity;

    private ChatServiceMsgResponse(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    ChatServiceMsgResponse(UserFeedBackActivity activity, byte b) {
        this(activity);
    }

    @Override // com.vivo.sdkplugin.net.HttpResponed
    public final void respond(HttpConnect httpConnect, Object object, int arg2, Bitmap bitmap) {
    }

    @Override // com.vivo.sdkplugin.net.HttpResponed
    public final void respond(HttpConnect httpConnect, Object object, int arg2, String reply) {
        int msgId;
        // Closing first releases the connection whatever the reply holds.
        httpConnect.disconnect();
        VivoLog.d("feedback", "-----------GetMsgResponed------------");
        VivoLog.d("feedback", "-----------in------------:" + reply);
        String msg = "";
        // Only status 300 is parsed; any other status goes straight to code 7 with the
        // network-error text.
        if (arg2 == 300) {
            try {
                JSONObject json = new JSONObject(reply);
                int result = json.getInt("stat");
                if (result == 200) {
                    msgId = 6;
                } else {
                    msgId = 7;
                }
                // msg is read for both stat outcomes; if it is absent, getString throws and the
                // catch sets code 7 even when stat was 200.
                msg = json.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
                msgId = 7;
                msg = this.feedBackActivity.context.getResources().getString(MResource.getIdByName(this.feedBackActivity.context, "string", "vivo_get_data_network_error"));
            }
        } else {
            msgId = 7;
            msg = this.feedBackActivity.context.getResources().getString(MResource.getIdByName(this.feedBackActivity.context, "string", "vivo_get_data_network_error"));
        }
        // With no resultHandler the outcome is dropped.
        if (this.feedBackActivity.resultHandler != null) {
            Message handlerMsg = this.feedBackActivity.resultHandler.obtainMessage();
            handlerMsg.what = msgId;
            handlerMsg.obj = msg;
            this.feedBackActivity.resultHandler.sendMessage(handlerMsg);
        }
    }
}
