/*
 * Receives the upload answer on HttpConnect's request thread and passes one Message to the
 * feedback screen's resultHandler, so the outcome reaches that handler's thread as a message. The
 * screen is fixed at construction, and the reply text is read as JSON.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈上传的响应: stat 200 gives message 2 (submitted), anything else message 3 (failed).
 */
final class FeedBackUploadResponse implements HttpResponed {
    private UserFeedBackActivity feedBackActivity;

    FeedBackUploadResponse(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    /**
     * An image answer sends no message, so resultHandler hears nothing for it.
     */
    @Override
    public final void respond(HttpConnect httpConnect, Object object, int status, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object object, int status, String reply) {
        // The request is already over here, so disconnect only marks this connection's latest
        // transfer cancelled.
        httpConnect.disconnect();
        VivoLog.d("feedback", "-----------UploadResponed------------:" + status + " " + reply);
        Message msg = this.feedBackActivity.resultHandler.obtainMessage();
        // 3 is the default. A 202 failure, unparsable JSON, or a missing or other stat all stay at
        // 3. The msg text is kept even when stat is not 200. Example: {"stat":200,"msg":"ok"}
        // gives 2 with obj "ok", while a 202 leaves obj null.
        msg.what = 3;
        if (status == 300) {
            try {
                JSONObject json = new JSONObject(reply);
                msg.obj = json.optString("msg");
                if (json.getInt("stat") == 200) {
                    msg.what = 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.feedBackActivity.resultHandler.sendMessage(msg);
    }
}
