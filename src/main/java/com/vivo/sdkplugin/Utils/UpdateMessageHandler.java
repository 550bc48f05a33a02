package com.vivo.sdkplugin.Utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.MAppUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler that drives the install manager's update flow by message code, on the looper of the
 * thread that created it. Code 1050 stores the update info and either shows the dialog at once or
 * calls getIsOldUser. Code 1040 parses a JSON reply to choose between the dialog and proceeding.
 * Code 1041 dismisses the loading dialog and shows the dialog. Code 1051 only calls getIsOldUser.
 * Other codes are ignored.
 */
final class UpdateMessageHandler extends Handler {
    private VivoCkApkInsManager manager;

    UpdateMessageHandler(VivoCkApkInsManager vivoCkApkInsManager) {
        this.manager = vivoCkApkInsManager;
    }

    @Override
    public final void handleMessage(Message message) {
        boolean z;
        switch (message.what) {
            // The obj must be a JSON String; an empty one stops after dismissing the loading
            // dialog. A missing forceUpdate counts as false, but activate is read even when
            // forceUpdate is true, so a missing activate throws and nothing further happens.
            // Examples: {"activate":true} shows the dialog with its current level;
            // {"activate":false} calls proceedWithoutUpdate; {"forceUpdate":true,"activate":false}
            // sets level "3" and shows the dialog.
            case 1040:
                this.manager.safeDismissLoadingDialog();
                try {
                    String str = (String) message.obj;
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jSONObject = new JSONObject(str);
                        if (jSONObject.has("forceUpdate")) {
                            z = jSONObject.getBoolean("forceUpdate");
                        } else {
                            z = false;
                        }
                        boolean z2 = jSONObject.getBoolean("activate");
                        if (!z) {
                            if (z2) {
                                this.manager.showSelfUpdateDialog(this.manager.updateInfo);
                                return;
                            } else {
                                this.manager.proceedWithoutUpdate();
                                return;
                            }
                        } else {
                            // Relies on manager.updateInfo already being set, for example by a
                            // 1050 message.
                            this.manager.updateInfo.level = "3";
                            this.manager.showSelfUpdateDialog(this.manager.updateInfo);
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1041:
                this.manager.safeDismissLoadingDialog();
                this.manager.showSelfUpdateDialog(this.manager.updateInfo);
                return;
            case 1050:
                // The obj must be an MAppUpdateInfo. Level "3" shows the dialog directly; any
                // other level calls getIsOldUser first. Event "023" is recorded on both paths.
                this.manager.updateInfo = (MAppUpdateInfo) message.obj;
                if (this.manager.updateInfo.level.equals("3")) {
                    this.manager.showSelfUpdateDialog(this.manager.updateInfo);
                } else {
                    this.manager.getIsOldUser();
                }
                FunctionUtils.saveEventValues("023", "——", this.manager.mContext);
                return;
            case 1051:
                // Leaves updateInfo and the loading dialog untouched.
                this.manager.getIsOldUser();
                break;
        }
    }
}
