/*
 * Runnable that logs, then moves the task with the stored id to the front through the stored
 * ActivityManager, with no flags.
 */
package com.vivo.sdkplugin.Utils;

import android.app.ActivityManager;
import android.util.Log;

final class MoveTaskToFrontRunnable implements Runnable {
	private final ActivityManager activityManager;
	private final int taskId;
	
	MoveTaskToFrontRunnable(final ActivityManager activityManager, final int taskId) {
		this.activityManager = activityManager;
		this.taskId = taskId;
	}
    
	@Override
    public final void run() {
        Log.d("VivoMakeDiffUtil", "moveTaskToFront");
        activityManager.moveTaskToFront(taskId, 0);
    }
}
