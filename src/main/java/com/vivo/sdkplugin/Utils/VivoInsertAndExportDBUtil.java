package com.vivo.sdkplugin.Utils;

import android.content.Context;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.data.DBHelper;

/**
 * Keeps the saved-accounts table (DBHelper's accountinfo) in step with the logged-in account and
 * copies the database to external storage afterwards, on a thread of its own.
 */
public class VivoInsertAndExportDBUtil {
	Context context;

	public VivoInsertAndExportDBUtil(Context context) {
		this.context = context;
	}

	/** Saves the account BBKAccountManager holds as logged in, then exports. */
	public void insertAndExportDB() {
		BBKAccountManager manager = new BBKAccountManager(context);
		new DBHelper(context).add(manager.getAccountId(), manager.getMainToken(), manager.getAccountNum(),
				manager.getPassword(), manager.getmainOpenId(), VivoMakeDiffUtil.getPackageName(context),
				String.valueOf(manager.getVisitor()), manager.getUuid());
		exportDB();
	}

	/** Gives a saved account its new password. */
	public void update(String name, String pwd) {
		new DBHelper(context).update(name, pwd);
	}

	public void exportDB() {
		new Thread(new DbExportRunnable(this)).start();
	}
}
