/*
 * Click dispatcher for the rows and buttons of AccountPersonalCenterActivity. Each branch compares
 * the clicked view's id with an id that MResource resolves by name at click time, so the first
 * matching name wins and an unmatched view does nothing. A branch either starts another activity,
 * some of them for a result under their own request code, or asks the activity to show a numbered
 * dialog. That dialog gets a Bundle whose type value tells it what to present.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evmerel.payment.PaymentRechargeActivity;
import com.vivo.sdkplugin.Utils.MResource;

final class PersonalCenterClickListener implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    PersonalCenterClickListener(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        // Shared by the dialog branches; the security question branch replaces it with a fresh
        // one.
        Bundle bundle = new Bundle();
        if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "change_password_layout")) {
            Intent intent = new Intent(this.activity.context, ChangePassWordActivity.class);
            this.activity.startActivityForResult(intent, 7);
        } else if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "security_question_layout")) {
            String quesTion = this.activity.bbkAccountManager.getQuesTion();
            // With no stored question, dialog 1 opens with type 7. When dialogType is 7, handler
            // case 39 then opens BindQuestionActivity.
            if (quesTion == null || quesTion.equals("")) {
                bundle.putInt("type", 7);
                AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 1, bundle);
                return;
            }
            // Restarts the question cycle at the first question, which
            // SecurityQuestionRetryListener then advances.
            this.activity.questionNum = 1;
            bundle = new Bundle();
            bundle.putInt("type", 3);
            AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 3, bundle);
        } else if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "phone_num_layout")) {
            // Type 1 pairs with handler case 39, which opens BindPhoneActivity when dialogType is
            // 1.
            bundle.putInt("type", 1);
            AccountPersonalCenterActivity.showDialogWithArgs(this.activity, 1, bundle);
            this.activity.dismissDialogSafely(0);
        } else if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "vivo_account_personal_center_gift_layout")) {
            // Finishes any running instance of the web view activity first, so the gift tab opens
            // in a new one.
            if (!(AccountAssistWebViewActivity.mActivity == null || AccountAssistWebViewActivity.mActivity.isFinishing())) {
                AccountAssistWebViewActivity.mActivity.finish();
            }
            // Visitor accounts get a short toast instead of the gift page.
            if (this.activity.bbkAccountManager.getVisitor()) {
                Toast.makeText(this.activity.context, "游客无法使用礼券", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.startActivity(new Intent(this.activity.context, AccountAssistWebViewActivity.class).setFlags(268435456).putExtra("tab", "礼券"));
            }
        } else if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "temp_update_btn")) {
            Intent intent2 = new Intent(this.activity.context, RegisterActivity.class);
            intent2.putExtra("visitor", true);
            this.activity.startActivity(intent2);
            // The personal center closes after handing the visitor over to registration.
            this.activity.finish();
        } else if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "vivo_account_personal_center_vcoin_btn")) {
            Log.i("AccountPersonalCenterActivity", "vivo_account_personal_center_vcoin_btn");
            Intent intent3 = new Intent(this.activity, PaymentRechargeActivity.class);
            this.activity.startActivityForResult(intent3, 1);
        } else if (view.getId() == MResource.getIdByName(this.activity.getApplication(), "id", "switch_account_btn")) {
            // The flag must be set before forceStopGame because KillPocsReceiver only restarts the
            // game when finishFlag is already true.
            AccountPersonalCenterActivity.setFinishFlag(this.activity, true);
            AccountPersonalCenterActivity.forceStopGame(this.activity);
        }
    }
}
