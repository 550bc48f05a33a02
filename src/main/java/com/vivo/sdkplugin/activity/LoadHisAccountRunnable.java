/*
 * Loads the stored accounts through queryAllExcpTemp, using the activity's columns, into
 * accountList. It logs the list and its size, and shows the face area only when at least one
 * account came back.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

final class LoadHisAccountRunnable implements Runnable {
    private LoginActivity activity;

    LoadHisAccountRunnable(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void run() {
        activity.accountList = FunctionUtils.queryAllExcpTemp(activity.columns, activity.context);
        VivoLog.e("------------mHisAccountInfos: " + String.valueOf(activity.accountList));
        // A null list is logged with size 0 instead of throwing.
        VivoLog.e(new StringBuilder("------------size: ").append(activity.accountList != null ? activity.accountList.size() : 0).toString());
        // A null list and an empty list both hide the area.
        if (activity.accountList == null || activity.accountList.size() <= 0) {
            // INVISIBLE: the layout still takes up space when hidden.
            activity.facePlace.setVisibility(View.INVISIBLE);
        } else {
            activity.facePlace.setVisibility(View.VISIBLE);
        }
    }
}
