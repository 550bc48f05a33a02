package com.belvitro.iqoo.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.VivoUserInfoActivity;

import org.json.JSONObject;

/**
 * Gets CheckUserInfoManager's answer for the real-name gate: a user whose name and ID card are on
 * record pays at once; otherwise the real-name form opens (request 100, which restarts the
 * payment). A failed check does not block the payment.
 */
final class UserInfoCheckHandler extends Handler {
    private PaymentActivity activity;

    UserInfoCheckHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PaymentActivity.dismissProgressDialog(activity);
        if (activity.isFinishing()) {
            return;
        }
        BBKAccountManager accountManager = new BBKAccountManager(activity);
        if (msg.what == CheckUserInfoManager.MSG_CHECK_USER_INFO_SUCCUSS) {
            boolean authed = false;
            try {
                JSONObject info = new JSONObject((String) msg.obj);
                authed = !TextUtils.isEmpty(info.optString("realName")) && !TextUtils.isEmpty(info.optString("idCard"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("PaymentActivity", "check user info, isAlreadyAuth = " + authed);
            accountManager.setIsAlreadyAuthForSingle(authed);
            if (!authed) {
                accountManager.setSingleDlgShowTime(accountManager.getGamePackageName(), System.currentTimeMillis());
                Intent intent = new Intent(activity, VivoUserInfoActivity.class);
                intent.putExtra(VivoUserInfoActivity.IS_SINGLE_PAY, true);
                activity.startActivityForResult(intent, 100);
                return;
            }
        }
        activity.startPayment();
    }
}
