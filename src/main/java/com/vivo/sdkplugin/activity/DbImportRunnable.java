/*
 * Imports the account database, then adds to the accountinfo table each column in the activity's
 * columns list that the table lacks. It then closes the database and signals the activity's init
 * handler with message 0.
 */
package com.vivo.sdkplugin.activity;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.data.DBHelper;

final class DbImportRunnable implements Runnable {
    private LoginActivity activity;

    DbImportRunnable(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void run() {
        FunctionUtils.importDB(activity.context);
        SQLiteDatabase myDb = new DBHelper(activity).onbuid();
        // Columns already present are skipped, so running this again adds nothing.
        for (String column : activity.columns) {
            if (!VivoMakeDiffUtil.checkColumnExists(myDb, "accountinfo", column)) {
                myDb.execSQL("ALTER TABLE accountinfo add column " + column + " varchar[50]");
            }
        }
        if (myDb != null) {
            myDb.close();
        }
        // The message is sent last, so its handler sees the imported and extended table.
        activity.mInitHandler.sendEmptyMessage(0);
    }
}
