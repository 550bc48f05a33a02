/*
 * Opens the account database named in vivo at the version given there and offers helper methods
 * that write and read its accountinfo table. add and update pass every stored value and every
 * lookup value through FunctionUtils.encryptAccountInfo, so rows are stored and matched in that
 * encoded form. onCreate creates only accountinfo, while onUpgrade and onDowngrade only log, so a
 * change of version leaves the schema as it was. The write helpers close the database when they
 * finish.
 */
package com.vivo.sdkplugin.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TAG = "DBHelper";
    /**
     * Names of the tables and columns that the provider uses; of the tables, onCreate here creates
     * only accountinfo.
     */
    public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";
    public static final String TAG_RETRIEVED_INFO = "retrievedinfo";
    public static final String PATH_ACCOUNT_INFO = "/accountinfo";
    public static final String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";

    /**
     * Same order the provider applies when a query gives no sort order.
     */
    public static final String DEFAULT_SORT_ORDER = "_id DESC";

    public static final String KEY_ID = "_id";
    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_MODEL = "model";
    public static final String KEY_MIEI = "imei";
    public static final String KEY_TIME = "time";
    public static final String KEY_VERCODE = "vercode";
    public static final String KEY_PARAM = "param";
    public static final String KEY_VIVOTOKEN = "vivoToken";
    public static final String KEY_ACCOUNT_ID = "id";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_NAME = "name";
    public static final String KEY_PHONENUM = "phonenum";
    public static final String KEY_EMAIL = "email";

    /**
     * Column name spelled as pacakgefrom, which must match the spelling used in the schema and the
     * provider's projection maps.
     */
    public static final String KEY_FROM = "pacakgefrom";
    public static final String KEY_MAINOPENID = "mainopenid";
    public static final String KEY_OPEN_ID = "openid";


    /**
     * The file name and version come from vivo.DBNAME and vivo.VERSION; the version decides
     * whether onUpgrade or onDowngrade runs when the database is opened.
     */
    public DBHelper(Context context) {
        super(context, vivo.DBNAME, null, vivo.VERSION);
        VivoLog.e(TAG,"------DBHelper()--------");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VivoLog.e(TAG,"------onCreate() enter--------");

        // IF NOT EXISTS lets this run against an existing database without error; the column list
        // includes visitor, pwd and time, which add fills.
        db.execSQL("CREATE TABLE IF NOT EXISTS accountinfo (_id INTEGER PRIMARY KEY,name varchar[50],pwd varchar[50],uuid varchar[50],visitor varchar[50],id " +
                "varchar[50],vivoToken varchar[50],pacakgefrom varchar[50],openid varchar[50],time varchar[50] );");
    }


    /**
     * Overriding this stops the base class from throwing when the stored version is higher than
     * vivo.VERSION; only a log line is written and the schema stays as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VivoLog.e(TAG,"------onDowngrade() enter--------oldVersion: "+oldVersion+" newVersion: "+newVersion);
        Log.i(TAG, "------onDowngrade() enter--------oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }


    /**
     * Writes log lines only, so raising vivo.VERSION adds no columns or tables to an existing
     * database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VivoLog.e(TAG,"------onUpgrade() enter--------oldVersion: "+oldVersion+" newVersion: "+newVersion);
        Log.i(TAG, "------onUpgrade() enter--------oldVersion: " + oldVersion + " newVersion: " + newVersion);

    }

    /**
     * Gets the writable database, opening it if needed, and closes that handle.
     */
    @Override
    public void close() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Returns the open writable database after logging its stored schema version; the caller owns
     * the returned handle.
     */
    public SQLiteDatabase onbuid() {
        //获得写数据库的SQLiteDatabase对象
        SQLiteDatabase sdb = getWritableDatabase();
        VivoLog.e(TAG, "sdkaccountinfo's db version:" + sdb.getVersion());
        Log.i(TAG, "sdkaccountinfo's db version:" + sdb.getVersion());
        return sdb;
    }

    /**
     * Replaces an account: removes rows with the same name and source package, then inserts one
     * row holding all values, each encoded with encryptAccountInfo.
     */
    public void add(String id, String vivoToken, String name, String pwd,String openid, String pacakgefrom, String visitor, String uuid) {
        SQLiteDatabase db = null;
        db = getWritableDatabase();
        String where = "name=? and pacakgefrom=?";
        // The lookup values are encoded before comparison, so old rows are matched only when
        // encryptAccountInfo turns the same name and package into the same stored text.
        int count = db.delete("accountinfo", where, new String[]{FunctionUtils.encryptAccountInfo(name), FunctionUtils.encryptAccountInfo(pacakgefrom)});
        VivoLog.e("DBHelper","--------------delete row count: "+count);
        ContentValues values = new ContentValues();
        values.put("visitor", FunctionUtils.encryptAccountInfo(visitor));
        values.put("name",  FunctionUtils.encryptAccountInfo(name));
        values.put("pwd",  FunctionUtils.encryptAccountInfo(pwd));
        values.put("id", FunctionUtils.encryptAccountInfo(id));
        values.put("vivoToken", FunctionUtils.encryptAccountInfo(vivoToken));
        values.put("pacakgefrom", FunctionUtils.encryptAccountInfo(pacakgefrom));
        values.put("openid", FunctionUtils.encryptAccountInfo(openid));
        values.put("uuid", FunctionUtils.encryptAccountInfo(uuid));
        // The save time is the current time in milliseconds turned to a string and then encoded
        // like the other columns.
        values.put("time", FunctionUtils.encryptAccountInfo(String.valueOf(System.currentTimeMillis())));

        // The return value is not checked, so a failed insert leaves the method without a row and
        // without any error.
        db.insert("accountinfo", "", values);
        if (db != null) {
            db.close();
        }
    }

    /**
     * Reports whether a table of the given name is listed in sqlite_master; any exception is
     * printed and the result stays false.
     */
    public boolean isTableExists(String tablename) {
        Cursor c = null;
        SQLiteDatabase sdb;
        boolean result = false;
        try {
            sdb = getWritableDatabase();
            String tColumn = "tbl_name";
            // The table name is bound as a query argument rather than joined into the SQL text.
            String sqlString = "select DISTINCT "
                    + tColumn + " from sqlite_master where "
                    + tColumn + " = ?";
            c = sdb.rawQuery(sqlString, new String[]{tablename});
            if (c == null) {
                return result;
            } else if (c.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and the exception
            // path.
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Sets a new encoded password on every accountinfo row whose encoded name matches; errors are
     * printed and the database is closed in all cases.
     */
    public void update(String name, String pwd) {
        SQLiteDatabase db = null;
        VivoLog.e(TAG,"------更新账号是： "+name);
        try {
            db = getWritableDatabase();
            ContentValues cv1 = new ContentValues();
            cv1.put("pwd", FunctionUtils.encryptAccountInfo(pwd));

            // The returned count can be zero when no row matches, or more than one when several
            // rows share the name across packages.
            int rows = db.update("accountinfo", cv1, "name=?", new String[]{FunctionUtils.encryptAccountInfo(name)});
            VivoLog.e(TAG,"------更新了几个账号："+rows);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db!=null){
                db.close();
            }
        }
    }

}
