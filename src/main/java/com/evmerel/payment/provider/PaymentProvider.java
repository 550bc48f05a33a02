/*
 * Exposes the events table through a ContentProvider under the same authority as DBAdapter. A
 * static UriMatcher sorts each URI into the whole table or a single numbered row, and each
 * operation switches on that match; unknown URIs throw IllegalArgumentException, except in delete,
 * which returns 0. onCreate must run first, because it builds the DBOpenHelper that every other
 * method uses. Unlike the helper's own add and delete, the provider never closes the databases it
 * opens. insert and update notify observers, and query registers its cursor to hear those
 * notifications.
 */
package com.evmerel.payment.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.provider.DBAdapter.DBOpenHelper;
import com.evmerel.payment.provider.DBAdapter.EventTable;

import java.util.HashMap;

public class PaymentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.evmerel.payment";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.paymentProvider";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.paymentProvider";
	/**
	 * Null until onCreate assigns it.
	 */
	private SQLiteOpenHelper dbHelper;
	private static final int FLAG_APPS=0;
	private static final int FLAG_APPS_ID=1;
	
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Maps each of the six columns to itself. The query builder rejects any projection column that
	 * is not in this map.
	 */
	private static HashMap projectionMap;
	
	//在此处就是URI为"content://location/path"时，FLAG_APPS的匹配代码
	static{
		 // The # wildcard matches only a numeric segment, so events/12 matches FLAG_APPS_ID while
		 // events/abc gives NO_MATCH.
		 uriMatcher.addURI(AUTHORITY,EventTable.APP_TABLE,FLAG_APPS);
		 uriMatcher.addURI(AUTHORITY,EventTable.APP_TABLE+"/#",FLAG_APPS_ID);
	}
	
	static{
		 projectionMap = new HashMap();
		 projectionMap.put(EventTable.KEY_ID,EventTable.KEY_ID);
		 projectionMap.put(EventTable.KEY_EVENT_CODE,EventTable.KEY_EVENT_CODE);
		 projectionMap.put(EventTable.KEY_EVENT_VALUE,EventTable.KEY_EVENT_VALUE);
		 projectionMap.put(EventTable.KEY_EVENT_TIME,EventTable.KEY_EVENT_TIME);
		 projectionMap.put(EventTable.KEY_PACKAGE,EventTable.KEY_PACKAGE);
		 projectionMap.put(EventTable.KEY_USERID,EventTable.KEY_USERID);
	}

	/**
	 * Only the whole-table URI is accepted. All rows go into one transaction, and no change
	 * notification is sent.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int row=0;
		SQLiteDatabase db=null;
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
			db = dbHelper.getWritableDatabase();
			try{
				db.beginTransaction();
				// The count is fixed before any insert runs, so the return value is values.length
				// even when an insert returns -1 or an exception stops the loop.
				row = values.length;
				for(int i=0;i<row;i++){
					// Passing eventcode as the null-column hack lets an empty ContentValues still
					// insert a row, with a null eventcode.
					db.insert(EventTable.APP_TABLE, EventTable.KEY_EVENT_CODE,values[i]);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			break;
		default:
			throw new IllegalArgumentException("Unknow uri  " +uri);
		}
		return row;
	}

	/**
	 * Only the whole-table URI deletes anything. A row URI or an unknown URI returns 0 without an
	 * error, and no notification is sent.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result=0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
			result = db.delete(EventTable.APP_TABLE,selection,selectionArgs);
			break;
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
			return CONTENT_TYPE;
		case FLAG_APPS_ID:
			return CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI"+uri);
		}
	}

	/**
	 * Works on a copy of values, or on an empty set when values is null, which the null-column
	 * hack still allows to be inserted. A row id of 0 or less counts as failure and throws
	 * SQLException.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = null;
		if(values != null){
			v = new ContentValues(values);
		}else{
			v =new ContentValues();
		}
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long rowId = db.insert(EventTable.APP_TABLE,EventTable.KEY_EVENT_CODE, v);
			if(rowId>0){
				Uri result = ContentUris.withAppendedId(uri, rowId);
				this.getContext().getContentResolver().notifyChange(result, null);
				Log.d("PaymentProvider", "CommonProvider insert success,result="+result);
				return result;
			}
			throw new SQLException("Failed to insert row into "+uri);
		default:
			throw new IllegalArgumentException("Unknow uri  " +uri);
		}
	}

	@Override
	public boolean onCreate() {
		Log.d("PaymentProvider", "CommonProvider onCreate()");
		dbHelper=new DBOpenHelper(this.getContext()); 
		return true;
	}

	/**
	 * Builds the query in two passes over the same match: the first pass sets the projection map
	 * and any row filter, and the second pass sets the table and the ordering.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
			builder.setProjectionMap(projectionMap);
			break;
		case FLAG_APPS_ID:
			builder.setProjectionMap(projectionMap);
			// For a row URI the path segments are events and the id, so get(1) is the id. For
			// example, events/12 adds _id=12, which is combined with any caller selection using
			// AND.
			builder.appendWhere(EventTable.KEY_ID+"="+uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI "+uri);
		}
		String orderBy="";
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
		case FLAG_APPS_ID:
			builder.setTables(EventTable.APP_TABLE);
			// A null or empty sortOrder falls back to eventtime DESC.
			if(TextUtils.isEmpty(sortOrder)){
				orderBy=EventTable.DEFAULT_SORT_ORDER;
			}else{
				orderBy = sortOrder;
			}
			break;
			
		}
		Cursor c = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs,null, null, orderBy);
		c.setNotificationUri(this.getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Only the whole-table URI is accepted. Observers of the table URI are notified even when no
	 * rows changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db =dbHelper.getWritableDatabase();
		int count = 0;
		switch(uriMatcher.match(uri)){
		case FLAG_APPS:
			count = db.update(EventTable.APP_TABLE, values, selection,selectionArgs);
			this.getContext().getContentResolver().notifyChange(uri, null);
			Log.d("PaymentProvider", "CommonProvider update success,count="+count);
			return count;
		default:
			throw new IllegalArgumentException("Unknown URI "+uri);
		}
	}

}
