/*
 * Applies change-password results on the UI thread, first dismissing the progress dialog for every
 * message. Code 27 saves the new password locally and finishes with RESULT_OK. Code 40 marks the
 * old-password field in error, code 28 only toasts, and code 13 opens the no-network dialog.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class ChangePassWordUiHandler extends Handler {
    private ChangePassWordActivity mThis;

    ChangePassWordUiHandler(ChangePassWordActivity activity) {
        mThis = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message msg) {
        ChangePassWordActivity.dismissProgressDialog(mThis, 0);
        String info = null;
        switch (msg.what) {
        case 28:
            info = (String) msg.obj;
            Toast.makeText(mThis, info, Toast.LENGTH_LONG).show();
            break;
        case 27:
            info = (String) msg.obj;
            Toast.makeText(mThis, info, Toast.LENGTH_LONG).show();
            // The new password is stored in the account manager and through FunctionUtils only
            // after the server accepted it, and before the activity finishes.
            mThis.accountManager.setPassword(mThis.newPassword);
            FunctionUtils.changeAccountPwd(mThis, mThis.accountManager.getAccountNum(), mThis.newPassword);
            mThis.setResult(Activity.RESULT_OK);
            mThis.finish();
            break;
        case 40:
            info = (String) msg.obj;
            Toast.makeText(mThis, info, Toast.LENGTH_LONG).show();
            // The server text becomes the field's error, shown with the activity's errorIndicator
            // drawable.
            mThis.oldPasswordInput.setError(info, mThis.errorIndicator);
            break;
        case 13:
            Log.d("ChangePassWordActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
            ChangePassWordActivity.showNoNetworkDialog(mThis, 100);
            break;
        default:
            Log.e("ChangePassWordActivityLog", "UnSupport UIHandler msg");
            break;
        }
    }
}
