/*
 * Acts on result messages for UserFeedBackActivity. Codes 2 and 3 end a submission: each calls
 * setLoadingVisible with 0 and shows a toast, and 2 also finishes the activity. Codes 6 and 7, the
 * ones ChatServiceMsgResponse sends, show or hide chatServiceText.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * 结果事件处理类
 *
 */
final class FeedBackResultHandler extends Handler {
    private UserFeedBackActivity feedBackActivity;

    FeedBackResultHandler(UserFeedBackActivity activity, byte b) {
        // The implicit Handler() constructor binds to the Looper of the thread creating this
        // object, so it must be built on a thread that has one.
        this(activity);
    }

    private FeedBackResultHandler(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // obj is cast to String for every code, so senders must put a String or null there or the
        // cast throws.
        String message = (String) msg.obj;
        VivoLog.e("-------message: " + message);
        switch (msg.what) {
            case 2:
                UserFeedBackActivity.setLoadingVisible(this.feedBackActivity, 0);
                Toast.makeText(this.feedBackActivity.context, "提交成功", Toast.LENGTH_SHORT).show();
                // Only success finishes the activity; failure leaves the form open for another
                // try.
                this.feedBackActivity.finish();
                return;
            case 3:
                UserFeedBackActivity.setLoadingVisible(this.feedBackActivity, 0);
                Toast.makeText(this.feedBackActivity.context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            case 4:
            case 5:
            default:
                return;
            case 6:
                VivoLog.e("feedback", "-------GET_CHAT_SERVICE_MSG_SUCCESS--------");
                this.feedBackActivity.chatServiceText.setVisibility(View.VISIBLE);
                this.feedBackActivity.chatServiceText.setText(message);
                return;
            case 7:
                VivoLog.e("feedback", "-------GET_CHAT_SERVICE_MSG_FAIL--------");
                // INVISIBLE keeps the text's layout space reserved.
                this.feedBackActivity.chatServiceText.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
