/*
 * Opens the event database "sdkeventinfo.db" at version 4 and creates an event table and a
 * floating-view table the first time it is created. add and addfloatviewinfo each insert one row
 * into their table and then close the connection. delete removes rows of a named table by the
 * "name" column. The upgrade and downgrade hooks are empty, so an existing database keeps the
 * schema it already has.
 */
package com.vivo.sdkplugin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountEventInfoDbHelper extends SQLiteOpenHelper {
	
    /**
     * These names repeat the table and column names in AccountInfoDbHelper.AccountInfo;
     * sdkaccountinfo is not created by this helper.
     */
    public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";
    public static final String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";
    public static final String TABLE_SDKACCOUNT_FLOAT_VIEW_INFO = "sdkfloatviewinfo";
    public static final String PATH_ACCOUNT_INFO = "/accountinfo";

    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_ACCOUNT_ID = "id";
    public static final String KEY_FLOAT_VIEW_INFO = "";
    public static final String KEY_GAME_NAME = "gamename";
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

    public static final String TAG_RETRIEVED_INFO = "retrievedinfo";

    public AccountEventInfoDbHelper(Context context) {
        super(context, "sdkeventinfo.db", null, 4);
    }

    /**
     * 用指定语句创建表
     */
    @Override
    public void onCreate(SQLiteDatabase mDb) {
    	
        // _id INTEGER PRIMARY KEY becomes SQLite's rowid, so inserts without _id receive
        // increasing ids.
        String Account_Info_Columns = KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_EVENT_ID + " varchar[50]," + KEY_MODEL + " varchar[50]," + KEY_MIEI + " varchar[50]," + KEY_TIME + " varchar[50]," + KEY_FROM + " varchar[50],"
                + KEY_VERCODE + " varchar[50]," + KEY_PARAM + " varchar[100]," + KEY_OPEN_ID + " varchar[50]";
                                                                                                           
        // IF NOT EXISTS lets the statement run against a database that already has the table
        // without failing.
        String SDKEVENTINFO_COLUMNS = "CREATE TABLE IF NOT EXISTS " + TABLE_SDKACCOUNT_EVENTINFO + " (" + Account_Info_Columns + " );";

        mDb.execSQL(SDKEVENTINFO_COLUMNS);
        // The floating-view table's third column carries the same name as the table itself
        // (sdkfloatviewinfo) and stores the view data alongside the game name.
        final String SDKInfo_INFO_COLUMNS = KEY_FLOAT_VIEW_INFO + " INTEGER PRIMARY KEY,"
                + KEY_GAME_NAME + " varchar[100]," + TABLE_SDKACCOUNT_FLOAT_VIEW_INFO + " varchar[8000]";

        String SDKINFO_COLUMNS = "CREATE TABLE IF NOT EXISTS " + TABLE_SDKACCOUNT_FLOAT_VIEW_INFO + " (" + SDKInfo_INFO_COLUMNS + " );";

        mDb.execSQL(SDKINFO_COLUMNS);

    }

    /**
     * Overriding with an empty body stops SQLiteOpenHelper's default downgrade behaviour, which
     * throws, so opening with a lower version keeps the existing data.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        SQLiteDatabase db = getWritableDatabase();// 获取数据库
        if (db != null) {
            db.close();
        }
    }
    
  /**
   * 添加新事件信息记录到数据库中
   */
    public void add(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();// 获取数据库
        // The connection is closed after each insert, so the next call opens the database again.
        db.insert(TABLE_SDKACCOUNT_EVENTINFO, "", values);

        if (db != null) {
            db.close();
        }
    }
/**
 * 添加新的悬浮窗信息到数据库中
 */
    public void addfloatviewinfo(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();// 获取数据库

        db.insert(TABLE_SDKACCOUNT_FLOAT_VIEW_INFO, "", values);

        if (db != null) {
            db.close();
        }
    }
    /**
     * 删除表中name为指定值的所有纪录
     * 
     * @param tablelName
     * @param name
     */
    public void delete(String tablelName, String name) {
        SQLiteDatabase db = this.getWritableDatabase();// 获取数据库
        // Deletes only rows whose name column equals the given value, bound as a parameter; this
        // method leaves the connection open.
        db.delete(tablelName, KEY_NAME + "=?", new String[] { name });
    }

}
