/*
 * Runs the find-password steps on the given looper and picks the step from the message's what. 6
 * commits the account, 9 runs email recovery, 12 runs security-question recovery, 16 opens phone
 * verification and 19 calls verifyPwdQuestion. Codes 9, 12 and 16 also record a "020" event whose
 * value is the code as text.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class FindPwdHandler extends Handler {
    private FindPasswordActivity activity;

    /**
     * The looper decides which thread runs handleMessage.
     */
    public FindPwdHandler(FindPasswordActivity aty, Looper looper) {
        super(looper);
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent;
        Bundle bundle;
        switch (msg.what) {
            case 6:
                FindPasswordActivity.commitAccountNum(activity);
                return;
            case 9:
                FindPasswordActivity.findPasswordByEmail(activity);
                // Here the event is saved after findPasswordByEmail runs; cases 12 and 16 save it before
                // their step.
                FunctionUtils.saveEventValues("020", "9", activity.context);
                return;
            case 12:
                FunctionUtils.saveEventValues("020", "12", activity.context);
                FindPasswordActivity.findPasswordByQuestion(activity);
                return;
            case 16:
                FunctionUtils.saveEventValues("020", "16", activity.context);
                // dismissProgressDialog gets 0 before the phone verification screen opens, as in
                // FindPwdDialogClickListener.
                FindPasswordActivity.dismissProgressDialog(activity, 0);
                // The phone screen receives the activity's phone as "account" along with its uuid.
                // It is started with request code 1, so its result comes back to the activity's
                // onActivityResult.
                intent = new Intent(activity.context, FindpwdVerifyPhoneNumActivity.class);
                bundle = new Bundle();
                bundle.putString("account", activity.phone);
                bundle.putString("uuid", activity.uuid);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 1);
                return;
            case 19:
                FindPasswordActivity.verifyPwdQuestion(activity);
                return;
            // Unknown codes are ignored.
            default:
                return;
        }
    }
}
