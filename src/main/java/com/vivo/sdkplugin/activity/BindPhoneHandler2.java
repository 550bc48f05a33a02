/*
 * Handler that applies the results of bind-phone requests to the BindPhoneActivity it holds,
 * switching on msg.what. Each handled code closes dialog 0. Every code except 13 also shows
 * msg.obj as a long toast, so senders of 21, 22, 33 and 32 must put a String in obj. Code 21 locks
 * the code and bind buttons and starts the countdown, and 22 resets them. Code 32 stores the new
 * number and finishes with RESULT_OK. Code 13 shows dialog 100, and any other code is only logged.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;

final class BindPhoneHandler2 extends Handler {
    private BindPhoneActivity activity;

    private BindPhoneHandler2(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    /**
     * The byte argument is ignored. This is the package-visible way to build the handler, since
     * the one-argument constructor is private.
     */
    BindPhoneHandler2(BindPhoneActivity bindPhoneActivity, byte b) {
        this(bindPhoneActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("BindPhoneActivityLog", "msg.what=" + msg.what);
        String content;
        Toast toast;
        switch (msg.what) {
            case 21:
                //请求验证码成功
                activity.getVerifyCodeButton.setEnabled(false);
                activity.accoutBinded.setEnabled(false);
                activity.countDownTimer.start();
                activity.dismissDialogIfShowing(0);
                content = (String) msg.obj;
                toast = Toast.makeText(activity, content, Toast.LENGTH_LONG);
                toast.show();
                break;
            case 22:
                //请求验证码失败
                activity.dismissDialogIfShowing(0);
                content = (String) msg.obj;
                toast = Toast.makeText(activity, content, Toast.LENGTH_LONG);
                toast.show();
                //取消倒计时,重置按钮文字
                activity.countDownTimer.cancel();
                // Calling onFinish() by hand runs the timer's finish handling at once, instead of
                // waiting out the countdown that case 21 started.
                activity.countDownTimer.onFinish();
                break;
            case 33:
                activity.dismissDialogIfShowing(0);
                content = (String) msg.obj;
                toast = Toast.makeText(activity, content, Toast.LENGTH_LONG);
                toast.show();
                break;
            case 32:
                //验证成功，填充新手机号
                activity.dismissDialogIfShowing(0);
                content = (String) msg.obj;
                toast = Toast.makeText(activity, content, Toast.LENGTH_LONG);
                activity.accountManager.setPhoneName(activity.newAccount);
                // The old account number is read here, before setAccountNum below overwrites it
                // with newAccount. Swapping these steps would delete the new account's info
                // instead of the old one's.
                FunctionUtils.delelteAccountInfo(activity, activity.accountManager.getAccountNum());
                new VivoInsertAndExportDBUtil(activity).exportDB();
                activity.accountManager.setAccountNum(activity.newAccount);
                toast.show();
                Intent phoneSet = new Intent();
                // The caller receives the new number under the "phonenum" extra, together with
                // RESULT_OK.
                phoneSet.putExtra("phonenum", activity.newAccount);
                activity.setResult(Activity.RESULT_OK, phoneSet);
                activity.finish();
                break;
            case 13:
                Log.d("BindPhoneActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
                activity.dismissDialogIfShowing(0);
                activity.showDialogSafely(100);
                break;
            default:
                Log.e("BindPhoneActivityLog", "UnSupport UIHandler msg");
                break;
        }
    }
}
