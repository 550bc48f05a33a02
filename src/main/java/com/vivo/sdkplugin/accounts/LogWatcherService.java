/*
 * Only logs through VivoLog when started (with that start's id) and when destroyed; it does no
 * other work. Returning null from onBind refuses any binding, so the service can only be started
 * and stopped.
 */
package com.vivo.sdkplugin.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Runs while the one-key login screen is shown: RegisterOneKeyActivity starts it on each resume and
 * stops it when the screen is destroyed. It is only started and stopped, never bound.
 */
public class LogWatcherService extends Service {
	private static final String TAG = "LogWatcherService";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VivoLog.d(TAG, "watching, startId=" + startId);
		// Not restarted by the system: the screen starts it again when it comes back.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		VivoLog.d(TAG, "stopped");
		super.onDestroy();
	}
}
