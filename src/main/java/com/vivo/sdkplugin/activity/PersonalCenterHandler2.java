/*
 * Main-thread message handler for AccountPersonalCenterActivity that turns message codes from
 * background work into UI changes. Every message first dismisses dialogs 100 and 0, and then the
 * switch picks one action. Actions include returning the request parameters and finishing, showing
 * a toast from message.obj, refreshing the security question and phone rows, opening a binding
 * activity for a result, or showing a dialog again. Several cases read activity fields that are
 * set elsewhere, such as dialogType, bufferedText, pendingAccount and pendingName.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonalCenterHandler2 extends Handler {
    private AccountPersonalCenterActivity activity;

    PersonalCenterHandler2(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        String str;
        Log.d("AccountPersonalCenterActivity", "msg.what=" + message.what);
        // Runs for every code, so case 13 shows dialog 100 again right after it is dismissed here.
        this.activity.dismissDialogSafely(100);
        this.activity.dismissDialogSafely(0);
        switch (message.what) {
            case 4:
                Log.d("AccountPersonalCenterActivity", "MSG_GET_PCSTOKEN_SUCCESS");
                // The token from message.obj joins the shared request parameters before
                // returnResult, so the returned parameters include it.
                AccountPersonalCenterActivity.getRequestParams(this.activity).put("pcstoken", (String) message.obj);
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                this.activity.returnResult(AccountPersonalCenterActivity.getRequestParams(this.activity));
                this.activity.finish();
                return;
            case 5:
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                Toast.makeText(this.activity, MResource.getIdByName(this.activity.getApplication(), "string", "vivo_login_pcs_failed"), Toast.LENGTH_SHORT).show();
                // On failure the same parameters are returned, with no pcstoken added here.
                this.activity.returnResult(AccountPersonalCenterActivity.getRequestParams(this.activity));
                this.activity.finish();
                return;
            case 6:
                Log.d("AccountPersonalCenterActivity", "MSG_GET_PCSTOKEN_CANCELED");
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                // Marks the activity as cancelled, then returns the parameters and shows a cancel
                // toast before finishing.
                AccountPersonalCenterActivity.setPcsCancelled(this.activity, true);
                this.activity.returnResult(AccountPersonalCenterActivity.getRequestParams(this.activity));
                Toast.makeText(this.activity, MResource.getIdByName(this.activity.getApplication(), "string", "vivo_login_pcs_canceled"), Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            case 9:
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                // Refreshes both rows before showing the server text from message.obj.
                AccountPersonalCenterActivity.updateSecurityQuestionState(this.activity);
                AccountPersonalCenterActivity.updatePhoneState(this.activity);
                str = (String) message.obj;
                Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
                return;
            case 10:
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                str = (String) message.obj;
                Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
                return;
            case 13:
                Log.d("AccountPersonalCenterActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                this.activity.showDialogSafely(100);
                return;
            case 21:
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                ((TextView) this.activity.findViewById(MResource.getIdByName(this.activity.getApplication(), "id", "vivo_account_personal_center_vcoin_state"))).setText(new StringBuilder(String.valueOf(this.activity.pendingAccount)).append("V钻").toString());
                // The gift row is filled from pendingName only for non-visitor accounts; for
                // visitors it keeps whatever text it had.
                if (!this.activity.bbkAccountManager.getVisitor()) {
                    ((TextView) this.activity.findViewById(MResource.getIdByName(this.activity.getApplication(), "id", "vivo_account_personal_center_gift_state"))).setText(new StringBuilder(String.valueOf(this.activity.pendingName)).append("V钻").toString());
                    return;
                }
                return;
            case 22:
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                str = (String) message.obj;
                Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
                return;
            case 34:
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                AccountPersonalCenterActivity.updateSecurityQuestionState(this.activity);
                AccountPersonalCenterActivity.updatePhoneState(this.activity);
                // After refreshing both rows it asks the activity for verification step 20.
                this.activity.sendVerifyMessage(20);
                return;
            case 35:
                str = (String) message.obj;
                // Shows only the text and skips dismissLoadingDialog, which the other toast cases call.
                Toast.makeText(this.activity.context, str, Toast.LENGTH_LONG).show();
                return;
            case 39:
                // dialogType picks the follow-up. Value 1 opens BindPhoneActivity with the
                // buffered password under request code 5, value 7 opens BindQuestionActivity under
                // code 8, and other values do nothing.
                if (this.activity.dialogType == 1) {
                    Intent intent = new Intent(this.activity.context, BindPhoneActivity.class);
                    intent.putExtra("pwd", this.activity.bufferedText);
                    this.activity.startActivityForResult(intent, 5);
                    this.activity.dismissDialogSafely(0);
                    return;
                } else if (this.activity.dialogType == 7) {
                    this.activity.startActivityForResult(new Intent(this.activity.context, BindQuestionActivity.class), 8);
                    this.activity.dismissDialogSafely(0);
                    return;
                } else {
                    return;
                }
            case 40:
                // Shows the error as dialog 4, passing the current dialogType and the text from
                // message.obj.
                Bundle bundle = new Bundle();
                bundle.putInt("type", this.activity.dialogType);
                bundle.putString("errorMsg", (String) message.obj);
                this.activity.dismissDialogSafely(0);
                AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 4, bundle);
                return;
            case 119:
                this.activity.startActivityForResult(new Intent(this.activity.context, BindQuestionActivity.class), 8);
                // Dialog 3 is removed after BindQuestionActivity is launched for request code 8.
                AccountPersonalCenterActivity.removeDialogSafely(this.activity, 3);
                return;
            case 120:
                // Dialog 3 is removed first and then shown again with type 6, so it reappears with
                // the new arguments.
                AccountPersonalCenterActivity.removeDialogSafely(this.activity, 3);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 6);
                AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 3, bundle2);
                return;
            case 1040:
                String str2;
                try {
                    str2 = (String) message.obj;
                    // message.obj must be a JSON string holding realName and idCard. A missing key
                    // throws, and the tips stay as they were.
                    JSONObject jSONObject = new JSONObject(str2);
                    str2 = jSONObject.getString("realName");
                    str = jSONObject.getString("idCard");
                    VivoLog.e("AccountPersonalCenterActivity", "id empty: " + TextUtils.isEmpty(str) + " name empty: " + TextUtils.isEmpty(str2));
                    // If either value is empty both tips are shown; for example, a name with an
                    // empty idCard still shows them.
                    if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str)) {
                        this.activity.userInfoTips.setVisibility(View.VISIBLE);
                        this.activity.tempUserInfoTips.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // INVISIBLE hides the tips but keeps their layout space.
                        this.activity.userInfoTips.setVisibility(View.INVISIBLE);
                        this.activity.tempUserInfoTips.setVisibility(View.INVISIBLE);
                        // Only a complete pair is saved, keyed by the main open id.
                        this.activity.bbkAccountManager.setUserRealNameInfo(this.activity.bbkAccountManager.getmainOpenId(), str2, str);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Unknown codes still call dismissLoadingDialog before they are logged.
                AccountPersonalCenterActivity.dismissLoadingDialog(this.activity);
                Log.e("AccountPersonalCenterActivity", "UnSupport UIHandler msg");
                return;
        }
    }
}
