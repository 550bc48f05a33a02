/*
 * Runnable that asks the stored ActivityManager to bring to the front, with no flags, the task
 * whose id UtilTool.getTaskActionId returns for the stored context, then logs.
 */
package com.vivo.sdkplugin.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.evmerel.payment.util.UtilTool;

final class MoveTaskActionRunnable implements Runnable {
	private final ActivityManager activityManager;
	private final Context context;
	
	MoveTaskActionRunnable(final ActivityManager activityManager, final Context context) {
		this.activityManager = activityManager;
		this.context = context;
	}
    
	@Override
    public final void run() {
        this.activityManager.moveTaskToFront(UtilTool.getTaskActionId(this.context), 0);
        Log.d("VivoMakeDiffUtil", "start");
    }
}
