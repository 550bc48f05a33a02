/*
 * Defines the SQLite file payment.db, which holds a single events table, and a helper that creates
 * the table and inserts rows, deletes rows older than a time and selects rows older than a time.
 * EventTable holds the table name, column names and content URI used by the provider and the usage
 * helpers. add and delete each open the writable database and close it before returning. select
 * returns a live cursor instead, so the caller must close that cursor and then call the helper's
 * close.
 */
package com.evmerel.payment.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class DBAdapter {
	public static final String DATABASE_NAME = "payment.db";
	public static final String AUTHORITY = "com.evmerel.payment";
	public static final String tag = "PAYMENTADAPTER";

	/**
	 * The context is ignored and no state is kept; the class only groups the nested types and
	 * shared constants.
	 */
	public DBAdapter(Context context) {
	}

	/**
	 * Opens payment.db at schema version 1. The file is not opened here; SQLiteOpenHelper opens it
	 * on the first getReadableDatabase or getWritableDatabase call.
	 */
	public static class DBOpenHelper extends SQLiteOpenHelper {
		public DBOpenHelper(Context context) {
			super(context, DBAdapter.DATABASE_NAME, null, 1);
			Log.d(DBAdapter.tag, "DBOpenHelper(Context context)");
		}

		/**
		 * Drops any existing events table before creating it, so every call, including the ones
		 * from onUpgrade, discards all stored events. Failures are only logged.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				Log.d(DBAdapter.tag, "create");
				String sql = "DROP TABLE IF EXISTS " + EventTable.APP_TABLE;
				db.execSQL(sql);
				// eventvalue defaults to 0 when a row omits it. eventtime holds the millisecond
				// timestamp passed to add, and delete and select filter on it.
				sql = "CREATE TABLE IF NOT EXISTS " + EventTable.APP_TABLE + " ("
						+ EventTable.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ EventTable.KEY_EVENT_CODE + " varchar[50],"
						+ EventTable.KEY_EVENT_VALUE + " INTEGER DEFAULT 0,"
						+ EventTable.KEY_EVENT_TIME + " LONG,"
						+ EventTable.KEY_PACKAGE + " varchar[100],"
						+ EventTable.KEY_USERID + " varchar[50] "
						+ ");";
				db.execSQL(sql);
				Log.d(DBAdapter.tag, "SettingTable.SETTING_TABLE has created");
			} catch (Exception e) {
				Log.d(DBAdapter.tag,
						"upgrade version failed,error= " + e.getMessage());
				e.printStackTrace();
			}
		}

		/**
		 * Every upgrade rebuilds the table. For example, going from 3 to 6 runs onCreate because 3
		 * is below 5, sets i to 5, then runs onCreate again because 5 differs from 6.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				int i = oldVersion;
				if (i < 5) {
					onCreate(db);
					i = 5;
				}
				if (i != newVersion) {
					onCreate(db);
				}
			} catch (Exception e) {
				Log.d("database", "upgrade version failed,error= " + e.getMessage());
				e.printStackTrace();
			}

		}

		/**
		 * Returns the new row id, or -1 if SQLite rejects the insert. The database is closed
		 * afterwards, so each call reopens it.
		 */
		public long add(String eventCode, String value, long time,
				String packageName, String userId) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(EventTable.KEY_EVENT_CODE, eventCode);
			values.put(EventTable.KEY_EVENT_VALUE, value);
			values.put(EventTable.KEY_EVENT_TIME, time);
			values.put(EventTable.KEY_PACKAGE, packageName);
			values.put(EventTable.KEY_USERID, userId);
			long rowid = db.insert(EventTable.APP_TABLE, "", values);
			if(db!=null)db.close();
			return rowid;
		}

		public int delete(long time){
			SQLiteDatabase dbWrite = getWritableDatabase();
			// The comparison is strict, so a row stamped exactly at time is kept. The time is
			// bound as a string argument rather than concatenated into the SQL.
			String where = EventTable.KEY_EVENT_TIME +" <?";
			String[] whereArgs = {String.valueOf(time)};
			int result = dbWrite.delete(EventTable.APP_TABLE, where, whereArgs);
			if(dbWrite!=null)dbWrite.close();
			return result;
		}

		/**
		 * Uses the same strict older-than filter as delete, with no ordering. The database stays
		 * open because the returned cursor still reads from it.
		 */
		public Cursor select(long time){
			SQLiteDatabase db = getReadableDatabase();


			String where = EventTable.KEY_EVENT_TIME +" <?";
			String[] whereArgs = {String.valueOf(time)};
			String[] columns = new String[] { EventTable.KEY_ID,
					EventTable.KEY_EVENT_CODE, EventTable.KEY_EVENT_VALUE,
					EventTable.KEY_EVENT_TIME, EventTable.KEY_PACKAGE,
					EventTable.KEY_USERID };

			Cursor c = db.query(EventTable.APP_TABLE, columns, where,whereArgs, null, null, null);
			return c;
		}

		/**
		 * Calls getWritableDatabase before closing, so it opens the database if it is closed, and
		 * may create it if it does not exist yet, then closes it.
		 */
		@Override
		public void close() {
			SQLiteDatabase dbWrite = getWritableDatabase();
			if(dbWrite!=null)dbWrite.close();
		}
	}

	public static final class EventTable {
		public static final String APP_TABLE = "events";
		public static final String KEY_ID = "_id";
		public static final String KEY_EVENT_CODE = "eventcode";
		public static final String KEY_EVENT_VALUE = "eventvalue";
		public static final String KEY_EVENT_TIME = "eventtime";
		public static final String KEY_PACKAGE = "packageName";
		public static final String KEY_USERID = "uid";
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ DBAdapter.AUTHORITY + "/" + APP_TABLE);
		public static final String DEFAULT_SORT_ORDER = KEY_EVENT_TIME + " DESC";
	}

}
