package com.vivo.sdkplugin.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Process-wide singleton via getInstance; the first context passed is the one kept.
 */
public class AccountInfoDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "AccountInfoDbHelper";

    private static AccountInfoDbHelper instance = null;

    private static final int DATABASE_VERSION = 2;// 数据库版本号
    private static final String DATABASE_NAME = "accountinfo.db";    //数据库名

    private AccountInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    static synchronized AccountInfoDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountInfoDbHelper(context);
        }
        return instance;
    }

    /**
     * 用指定语句创建表
     * 
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        String Account_Info_Columns = AccountInfoDbHelper$AccountInfo.KEY_ID + " INTEGER PRIMARY KEY,"
                +AccountInfoDbHelper$AccountInfo.KEY_EVENT_ID + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_MODEL+ " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_MIEI +" varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_TIME + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_FROM + " varchar[50],"
                + AccountInfoDbHelper$AccountInfo.KEY_VERCODE + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_PARAM + " varchar[100]," +AccountInfoDbHelper$AccountInfo.KEY_OPEN_ID +" varchar[50]";


        String SDKEVENTINFO_COLUMNS = "CREATE TABLE IF NOT EXISTS " + AccountInfoDbHelper$AccountInfo.TABLE_SDKACCOUNT_EVENTINFO
                + " ("+Account_Info_Columns+" );";
        
        db.execSQL(SDKEVENTINFO_COLUMNS);

        // The account tables that AccountInfoProvider reads and writes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AccountInfoDbHelper$AccountInfo.TABLE_ACCOUNT_INFO + " ("
                + AccountInfoDbHelper$AccountInfo.KEY_ID + " INTEGER PRIMARY KEY,"
                + AccountInfoDbHelper$AccountInfo.KEY_ACCOUNT_ID + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_NAME + " varchar[50],"
                + AccountInfoDbHelper$AccountInfo.KEY_PWD + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_UUID + " varchar[50],"
                + AccountInfoDbHelper$AccountInfo.KEY_VIVOTOKEN + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_PHONENUM + " varchar[50],"
                + AccountInfoDbHelper$AccountInfo.KEY_EMAIL + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_OPEN_ID + " varchar[50] );");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AccountInfoDbHelper$AccountInfo.TABLE_SDKACCOUNT_INFO + " ("
                + AccountInfoDbHelper$AccountInfo.KEY_ID + " INTEGER PRIMARY KEY,"
                + AccountInfoDbHelper$AccountInfo.KEY_ACCOUNT_ID + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_NAME + " varchar[50],"
                + AccountInfoDbHelper$AccountInfo.KEY_PWD + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_VIVOTOKEN + " varchar[50],"
                + AccountInfoDbHelper$AccountInfo.KEY_FROM + " varchar[50]," + AccountInfoDbHelper$AccountInfo.KEY_OPEN_ID + " varchar[50] );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "upgrade version from " + oldVersion + " to " + newVersion);

        // Adds the openid column to the account table only when the column check does not find it,
        // so the upgrade can be rerun.
        if (!columnExists(db, AccountInfoDbHelper$AccountInfo.TABLE_ACCOUNT_INFO, AccountInfoDbHelper$AccountInfo.KEY_OPEN_ID)) {
            db.execSQL("ALTER TABLE " + AccountInfoDbHelper$AccountInfo.TABLE_ACCOUNT_INFO + " ADD " + AccountInfoDbHelper$AccountInfo.KEY_OPEN_ID
                    + " VARCHAR(50)");
        }
        // Re-running onCreate is harmless because it uses CREATE TABLE IF NOT EXISTS.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Text match on the stored CREATE statement: any column whose name contains columnName counts
     * as a match. A query error counts as "not present".
     */
    private static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[] { tableName, "%" + columnName + "%" });
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }

        } catch (Exception e) {
            Log.e(TAG, "checkColumnExists2..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
