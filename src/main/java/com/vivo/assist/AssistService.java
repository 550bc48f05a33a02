/*
 * An unbound service whose start and destroy pass the game package kept in BBKAccountManager to
 * VivoAccountManager.onStartApp and onStopApp.
 */
package com.vivo.assist;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.assist.util.LogUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

/**
 * Runs the assist window for the game the plug-in serves (VivoAccountManager.startAssistService
 * and stopAssistService): starting it asks for the game's float config and shows the button,
 * stopping it removes the button and the panel.
 */
public class AssistService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused by returning null; only starts and stops drive this service.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.mainLogic("AssistService onStartApp called at " + System.currentTimeMillis());
		VivoAccountManager.onStartApp(new BBKAccountManager(this).getGamePackageName(), null, this);
		// Not sticky, so a killed process does not restart the service; the window comes back only
		// on a new start.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		VivoAccountManager.onStopApp(new BBKAccountManager(this).getGamePackageName());
		super.onDestroy();
	}
}
