package com.vivo.sdkplugin.Utils;

import android.content.Context;

/**
 * After the temporary accounts are deleted, refreshes the database copy on external storage so the
 * deleted rows don't come back from it.
 */
final class TempUserCleanupTask implements Runnable {
	private final Context context;

	TempUserCleanupTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		FunctionUtils.exportDB(context);
	}
}
