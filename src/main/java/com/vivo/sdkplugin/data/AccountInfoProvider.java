/*
 * Exposes the account and SDK tables of an SQLite database to other components through a
 * content-URI interface. Each public operation first maps the incoming URI to a code with the
 * shared uriMatcher, then picks a table, a base URI or a MIME type from that code and runs the
 * matching SQLiteDatabase call. The database comes from dbHelper, which onCreate sets up and which
 * insert also fills on demand if it is still null. Writes through delete, update and insert notify
 * the content resolver, and query ties its cursor to the queried URI so those notifications reach
 * open cursors.
 */
package com.vivo.sdkplugin.data;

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

import java.util.HashMap;

public class AccountInfoProvider extends ContentProvider {
    /**
     * MIME types returned by getType: the directory type for the whole accountinfo table and item
     * types for a single accountinfo row, the sdkaccountinfo table and the sdkeventinfo table.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.accountinfo";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.accountinfo";
    public static final String SDK_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.sdkaccountinfo";
    public static final String SDKEVENT_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.sdkeventinfo";
    /**
     * Projection maps handed to SQLiteQueryBuilder in query; each maps a column name to itself, so
     * a null projection selects exactly the columns listed for that table.
     */
    private static HashMap sdkEventInfoProjectionMap;

    private static HashMap accountInfoProjectionMap;
    private static HashMap sdkAccountInfoProjectionMap;
    /**
     * Uses the same authority and path that the matcher registers as code 0.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.sdkplugin.accountinfo/accountinfo");

    /**
     * Shared by every operation; any URI not added below matches NO_MATCH and reaches the default
     * branch, which throws IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Codes: 0 is the accountinfo table, 1 is one accountinfo row whose numeric id is path
        // segment 1, 2 is sdkaccountinfo and 3 is sdkeventinfo.
        uriMatcher.addURI("com.vivo.sdkplugin.accountinfo", "accountinfo", 0);
        uriMatcher.addURI("com.vivo.sdkplugin.accountinfo", "accountinfo/#", 1);
        uriMatcher.addURI("com.vivo.sdkplugin.accountinfo", "sdkaccountinfo", 2);
        uriMatcher.addURI("com.vivo.sdkplugin.accountinfo", "sdkeventinfo", 3);

        accountInfoProjectionMap = new HashMap();
        accountInfoProjectionMap.put("_id", "_id");
        accountInfoProjectionMap.put("id", "id");
        accountInfoProjectionMap.put("uuid", "uuid");
        accountInfoProjectionMap.put("vivoToken", "vivoToken");
        accountInfoProjectionMap.put("name", "name");
        accountInfoProjectionMap.put("phonenum", "phonenum");
        accountInfoProjectionMap.put("email", "email");
        accountInfoProjectionMap.put("openid", "openid");

        sdkAccountInfoProjectionMap = new HashMap();
        sdkAccountInfoProjectionMap.put("_id", "_id");
        sdkAccountInfoProjectionMap.put("id", "id");
        sdkAccountInfoProjectionMap.put("vivoToken", "vivoToken");
        sdkAccountInfoProjectionMap.put("name", "name");
        sdkAccountInfoProjectionMap.put("pacakgefrom", "pacakgefrom");
        sdkAccountInfoProjectionMap.put("openid", "openid");

        sdkEventInfoProjectionMap = new HashMap();
        sdkEventInfoProjectionMap.put("_id", "_id");
        sdkEventInfoProjectionMap.put("eventid", "eventid");
        sdkEventInfoProjectionMap.put("model", "model");
        sdkEventInfoProjectionMap.put("imei", "imei");
        sdkEventInfoProjectionMap.put("time", "time");
        sdkEventInfoProjectionMap.put("vercode", "vercode");
        sdkEventInfoProjectionMap.put("param", "param");
        sdkEventInfoProjectionMap.put("pacakgefrom", "pacakgefrom");
        sdkEventInfoProjectionMap.put("openid", "openid");
    }

    /**
     * Set in onCreate and used by every operation; insert fetches it again if it is still null.
     */
    private SQLiteOpenHelper dbHelper;
    /**
     * Inserts every ContentValues into the table chosen by the URI inside one transaction and
     * closes the database afterwards; codes 0 and 1 both go to accountinfo.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] vallues) {
        SQLiteDatabase db = null;
        String tablename = null;
        switch (uriMatcher.match(uri))
        {
            case 0:
                tablename = "accountinfo";
                break;
            case 1:
                tablename = "accountinfo";
                break;
            case 2:
                tablename = "sdkaccountinfo";
                break;
            case 3:
                tablename = "sdkeventinfo";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The returned count is the array length, taken before the loop, so it does not show
        // whether each db.insert actually produced a row.
        int size = 0;
        db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            size = vallues.length;
            for (int i = 0;i<size;i++){
                db.insert(tablename, null, vallues[i]);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Runs whether or not the loop threw, so the handle is closed even when an exception
            // was caught and printed.
            db.close();
        }
        return size;
    }

    /**
     * Only the three table URIs are handled; a single-row accountinfo URI (code 1) reaches the
     * default branch and throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
                count = db.delete("accountinfo", selection, selectionArgs);
                break;
            case 2:
                count = db.delete("sdkaccountinfo", selection, selectionArgs);
                break;
            case 3:
                count = db.delete("sdkeventinfo", selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies on the URI exactly as given, so cursors that query registered on that URI or a
        // parent of it are told to reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Maps each matcher code to one of the MIME constants and throws for anything unmatched.
     */
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch(uriMatcher.match(uri)) {
            case 0:
                type=CONTENT_TYPE;
                break;
            case 1:
                type=CONTENT_ITEM_TYPE;
                break;
            case 2:
                type=SDK_CONTENT_ITEM_TYPE;
                break;
            case 3:
                type=SDKEVENT_CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    /**
     * Copies the caller's values, picks the table and base URI from the matcher code, inserts, and
     * returns the new row's URI or throws SQLException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        uriMatcher.addURI("com.vivo.sdkplugin.accountinfo", "sdkeventinfo", 3);
        ContentValues values;
        // Works on a copy, so the caller's ContentValues is never changed; a null argument becomes
        // an empty set.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Covers a call made while dbHelper is still null by fetching the helper again before
        // opening the database.
        if (dbHelper == null)
            dbHelper = AccountInfoDbHelper.getInstance(getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tablename = null;
        Uri contentUri=null;
        int code = uriMatcher.match(uri);
        Log.i("AccountInfoProvider", "initialValues"+uri+"code"+code);
        switch (code)
        {
            case 0:
                tablename = "accountinfo";
                contentUri=AccountInfoDbHelper.AccountInfo.CONTENT_ID_URI_BASE;
                break;
            case 1:
                tablename = "accountinfo";
                contentUri=AccountInfoDbHelper.AccountInfo.CONTENT_ID_URI_BASE;
                break;
            case 2:
                tablename = "sdkaccountinfo";
                contentUri=AccountInfoDbHelper.AccountInfo.SDK_CONTENT_ID_URI_BASE;
                break;
            case 3:
                tablename = "sdkeventinfo";
                contentUri=AccountInfoDbHelper.AccountInfo.SDKEVENT_CONTENT_ID_URI_BASE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri + "code"+code);
        }

        // db.insert returns -1 when the row cannot be written, so the check below sends failures
        // to the SQLException at the end.
        long rowId = (long) db.insert(tablename, null, values);
        // If the insert succeeded, the row ID exists.
        if (rowId > 0) {
            // Builds the URI of the new row by appending its ID to the table's base URI.
            Uri idUri = ContentUris.withAppendedId(contentUri, rowId);
            // Notifies observers registered against this provider that the data changed.
            getContext().getContentResolver().notifyChange(idUri, null);
            // For example a row id of 7 gives the table's base URI with /7 appended.
            return idUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * Opens the writable database and then calls the helper's onCreate on it directly, so its
     * creation statements run on every provider start and not only when the database file is first
     * made.
     */
    @Override
    public boolean onCreate() {
        dbHelper = AccountInfoDbHelper.getInstance(getContext());
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        dbHelper.onCreate(sqLiteDatabase);
        return true;
    }

    /**
     * Builds the query with SQLiteQueryBuilder so the table and allowed columns come from the
     * matcher code, and returns a cursor watching the queried URI.
     */
    @Override
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String orderBy = null;
        Log.i("AccountInfoProvider", "query"+url);
        Log.i("AccountInfoProvider", "url.getPathSegments()"+url.getPathSegments()+"sUriMatcher.match(url)"+uriMatcher.match(url));
        switch (uriMatcher.match(url)) {
            case 0:
                qb.setTables("accountinfo");
                qb.setProjectionMap(accountInfoProjectionMap);
                break;
            case 1:
                qb.setTables("accountinfo");
                qb.setProjectionMap(accountInfoProjectionMap);
                // Limits code 1 to one row, using the id from path segment 1, for example
                // accountinfo/5 adds _id=5 to the caller's selection.
                qb.appendWhere("_id="+ url.getPathSegments().get(1));
                break;
            case 2:
                qb.setTables("sdkaccountinfo");
                qb.setProjectionMap(sdkAccountInfoProjectionMap);
                Log.i("AccountInfoProvider", "url.getPathSegments()"+url.getPathSegments());
                break;
            case 3:
                qb.setTables("sdkeventinfo");
                qb.setProjectionMap(sdkEventInfoProjectionMap);
                Log.i("AccountInfoProvider", "url.getPathSegments()" + url.getPathSegments());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + url);
        }

        // Without a caller sort order rows come back newest id first, the same order as
        // DBHelper.DEFAULT_SORT_ORDER.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id DESC";
        } else {
            orderBy = sortOrder;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The two nulls mean no GROUP BY and no HAVING clause.
        Cursor c = qb.query(db, projection, selection, selectionArgs,null, null, orderBy);

        // Ties the cursor to the URI it was built from; change notifications on that URI or its
        // child row URIs, such as the id URI that insert notifies, mark it for reload.
        c.setNotificationUri(getContext().getContentResolver(), url);

        return c;
    }

    /**
     * Updates the table chosen by the URI and returns the number of rows changed; code 1 also pins
     * the row id.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int count;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
                count = db.update("accountinfo", values, where, whereArgs);
                break;
            case 1:
                // For a single-row URI the id is put in front of the caller's condition, for
                // example accountinfo/5 with where "name=?" becomes "_id = 5 AND name=?", and
                // whereArgs still fill only the caller's placeholders.
                String noteId = uri.getPathSegments().get(1);
                String where1 = "_id = " + noteId;
                if (where != null) {
                    where1 += " AND " + where;
                }
                count = db.update("accountinfo", values, where1, whereArgs);
                break;
            case 2:
                count = db.update("sdkaccountinfo", values, where, whereArgs);
                break;
            case 3:
                count = db.update("sdkeventinfo", values, where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies on the URI that was updated, even when no rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
