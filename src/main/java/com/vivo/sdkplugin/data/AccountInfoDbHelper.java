/*
 * Manages "accountinfo.db" at version 2 through a single shared helper and creates the event,
 * accountinfo and sdkaccountinfo tables. onUpgrade adds the openid column to accountinfo when it
 * is missing and then runs onCreate again, whose IF NOT EXISTS statements add only the tables an
 * older file lacks. columnExists does that check by reading SQLite's own schema table. The nested
 * AccountInfo class gathers the table names, column keys and content URIs that the rest of the
 * code uses for this data.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class AccountInfoDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "AccountInfoDbHelper";

    /**
     * Shared by every getInstance caller; it is built once and never replaced.
     */
    private static AccountInfoDbHelper instance = null;

    private static final int DATABASE_VERSION = 2;// 数据库版本号
    private static final String DATABASE_NAME = "accountinfo.db";    //数据库名

    private AccountInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still build a single helper; the
     * context from the first call is kept and later contexts are ignored.
     */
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

        String Account_Info_Columns = AccountInfo.KEY_ID + " INTEGER PRIMARY KEY,"
                +AccountInfo.KEY_EVENT_ID + " varchar[50]," + AccountInfo.KEY_MODEL+ " varchar[50]," + AccountInfo.KEY_MIEI +" varchar[50]," + AccountInfo.KEY_TIME + " varchar[50]," + AccountInfo.KEY_FROM + " varchar[50],"
                + AccountInfo.KEY_VERCODE + " varchar[50]," + AccountInfo.KEY_PARAM + " varchar[100]," +AccountInfo.KEY_OPEN_ID +" varchar[50]";


        String SDKEVENTINFO_COLUMNS = "CREATE TABLE IF NOT EXISTS " + AccountInfo.TABLE_SDKACCOUNT_EVENTINFO
                + " ("+Account_Info_Columns+" );";
        
        db.execSQL(SDKEVENTINFO_COLUMNS);

        // The account tables that AccountInfoProvider reads and writes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AccountInfo.TABLE_ACCOUNT_INFO + " ("
                + AccountInfo.KEY_ID + " INTEGER PRIMARY KEY,"
                + AccountInfo.KEY_ACCOUNT_ID + " varchar[50]," + AccountInfo.KEY_NAME + " varchar[50],"
                + AccountInfo.KEY_PWD + " varchar[50]," + AccountInfo.KEY_UUID + " varchar[50],"
                + AccountInfo.KEY_VIVOTOKEN + " varchar[50]," + AccountInfo.KEY_PHONENUM + " varchar[50],"
                + AccountInfo.KEY_EMAIL + " varchar[50]," + AccountInfo.KEY_OPEN_ID + " varchar[50] );");
        // Uses the same _id, id, name, pwd, vivoToken and openid columns as accountinfo, adds
        // pacakgefrom, and leaves out uuid, phonenum and email.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AccountInfo.TABLE_SDKACCOUNT_INFO + " ("
                + AccountInfo.KEY_ID + " INTEGER PRIMARY KEY,"
                + AccountInfo.KEY_ACCOUNT_ID + " varchar[50]," + AccountInfo.KEY_NAME + " varchar[50],"
                + AccountInfo.KEY_PWD + " varchar[50]," + AccountInfo.KEY_VIVOTOKEN + " varchar[50],"
                + AccountInfo.KEY_FROM + " varchar[50]," + AccountInfo.KEY_OPEN_ID + " varchar[50] );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "upgrade version from " + oldVersion + " to " + newVersion);

        // ALTER runs only when the column is absent, because adding a column that already exists
        // raises an error. An upgrade from 1 to 2 on a table without openid adds it, and onCreate
        // then creates any tables that are still missing.
        if (!columnExists(db, AccountInfo.TABLE_ACCOUNT_INFO, AccountInfo.KEY_OPEN_ID)) {
            db.execSQL("ALTER TABLE " + AccountInfo.TABLE_ACCOUNT_INFO + " ADD " + AccountInfo.KEY_OPEN_ID
                    + " VARCHAR(50)");
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Matches when sqlite_master has an entry named tableName whose CREATE text contains
     * columnName anywhere, using LIKE '%openid%'; a query error is logged and counts as not found.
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

    public static class AccountInfo {

        /**
         * Content provider authority that all three URIs below are built on.
         */
        public static final String AUTOHORITY = "com.vivo.sdkplugin.accountinfo";

        public static final String TABLE_ACCOUNT_INFO = "accountinfo";
        public static final String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";
        public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";

        public static final String PATH_ACCOUNT_INFO = "/accountinfo";

        public static final String PATH_ACCOUNT_INFO_ID = "/accountinfo/";

        public static final String PATH_SDKEVENT_ACCOUNT_INFO = "/sdkeventinfo/";
        public static final String PATH_SDKACCOUNT_INFO = "/sdkaccountinfo/";

        public static final String KEY_ID = "_id";
        public static final String KEY_NAME = "name";
        public static final String KEY_PWD = "pwd";
        public static final String KEY_ACCOUNT_ID = "id";

        public static final String KEY_EVENT_ID = "eventid";
        public static final String KEY_MODEL = "model";
        public static final String KEY_MIEI = "imei";
        public static final String KEY_TIME = "time";
        public static final String KEY_FROM = "pacakgefrom";
        public static final String KEY_VERCODE = "vercode";
        public static final String KEY_PARAM = "param";
        public static final String KEY_VIVOTOKEN = "vivoToken";
        public static final String KEY_UUID = "uuid";
        public static final String KEY_PHONENUM = "phonenum";
        public static final String KEY_EMAIL = "email";

        public static final String KEY_OPEN_ID = "openid";

        public static final String DEFAULT_SORT_ORDER = "_id DESC";

        /**
         * The trailing slash leaves room to append a row id; the SDK paths already end in "/".
         */
        public static final Uri CONTENT_ID_URI_BASE = Uri
                .parse("content://" + AUTOHORITY + PATH_ACCOUNT_INFO + "/");

        public static final Uri SDK_CONTENT_ID_URI_BASE = Uri
                .parse("content://" + AUTOHORITY + PATH_SDKACCOUNT_INFO);


        public static final Uri SDKEVENT_CONTENT_ID_URI_BASE = Uri
                .parse("content://" + AUTOHORITY + PATH_SDKEVENT_ACCOUNT_INFO);

        public static final String TAG_RETRIEVED_INFO = "retrievedinfo";

    }
}
