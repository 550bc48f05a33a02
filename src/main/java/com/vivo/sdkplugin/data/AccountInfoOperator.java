/*
 * Reads and writes account values through a ContentResolver on the accountinfo content URI instead
 * of opening the database directly. Every save goes through replaceAccountInfo, which deletes all
 * existing rows before inserting, so the table holds the single row of the latest save. Queries
 * sort by _id descending and read only the first row, so they return values from the highest _id.
 */
package com.vivo.sdkplugin.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class AccountInfoOperator {
    /**
     * Same authority and path as AccountInfo.CONTENT_ID_URI_BASE, but without the trailing slash.
     */
    private static final Uri accountInfoUri = Uri
            .parse("content://com.vivo.sdkplugin.accountinfo/accountinfo");

    private ContentResolver contentResolver;

    private Context context;

    public AccountInfoOperator(Context context) {
        this.context = context;

        this.contentResolver = this.context.getContentResolver();

    }

    /**
     * Because every row is removed first, a save replaces the whole row: a row {name:a, pwd:b}
     * followed by saveValues("name","c") leaves only {name:c}.
     */
    private void replaceAccountInfo(ContentValues values) {
        if (!isAccountInfoEmpty()) {
            deleteAccountInfo();
        }

        this.contentResolver.insert(accountInfoUri, values);

    }

    public int deleteAccountInfo() {

        // A null selection deletes every row; the returned count is logged and passed back to the
        // caller.
        int delNum = this.contentResolver.delete(accountInfoUri, null, null);

        Log.d("AccountInfoOperator", "deleteNum=" + delNum);

        return delNum;
    }

    public void insertValue(String dbName, String dbVaule) {

    }

    /**
     * 账号信息表是否为空
     * 
     * @return
     */
    public boolean isAccountInfoEmpty() {

        String[] projection = { AccountInfoDbHelper.AccountInfo.KEY_ID };

        boolean isempty = true;
        // Only the count is checked; a null cursor or an exception leaves the result at true,
        // meaning empty.
        Cursor cursor = this.contentResolver.query(accountInfoUri, projection, null,
                null, AccountInfoDbHelper.AccountInfo.DEFAULT_SORT_ORDER);

        try {

            if (cursor != null) {

                if (cursor.getCount() > 0) {
                    isempty = false;
                }
            }

        } catch (Exception e) {
            Log.e("AccountInfoOperator", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isempty;

    }

    /**
     * Returns the single projected column from the highest-_id row; it returns null when there are
     * no rows, when the cursor is null or when the read fails.
     */
    public String queryValue(String dbName) {

        String fValue = null;
        String[] projection = { dbName };

        Cursor cursor = this.contentResolver.query(accountInfoUri, projection, null,
                null, AccountInfoDbHelper.AccountInfo.DEFAULT_SORT_ORDER);

        try {

            if (cursor != null) {

                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    fValue = cursor.getString(0);
                }

            }

        } catch (Exception e) {
            Log.e("AccountInfoOperator", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fValue;

    }

    /**
     * Result values follow the order of dbNames, so ["name","pwd"] gives [name value, pwd value];
     * it returns null, not an empty list, when nothing is found.
     */
    public ArrayList queryValues(ArrayList<String> dbNames) {
        String sss[] = dbNames.toArray(new String[dbNames.size()]);

        Cursor cursor = this.contentResolver.query(accountInfoUri, sss, null,
                null, AccountInfoDbHelper.AccountInfo.DEFAULT_SORT_ORDER);

        ArrayList<String> fValues = null;
        try {

            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    fValues = new ArrayList<String>();
                    for (int i = 0; i < dbNames.size(); i++) {
                        fValues.add(cursor.getString(i));
                    }

                }

            }

        } catch (Exception e) {
            Log.e("AccountInfoOperator", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fValues;
    }

    public void saveValues(String dbName, String dbVaule) {
        ContentValues values = new ContentValues();

        // Nothing is written when either argument is null, and the existing row is then left
        // unchanged.
        if (dbName != null && dbVaule != null) {
            values.put(dbName, dbVaule);
            replaceAccountInfo(values);
        }

    }

    /**
     * Keys and values are cast to String, so a non-String entry throws ClassCastException; an
     * empty table returns early without deleting the stored row.
     */
    public void saveValues(Hashtable mHashtable) {
        boolean isEmpty = mHashtable.isEmpty();
        ContentValues values = new ContentValues();
        if (!isEmpty) {

            Enumeration mEnumeration = mHashtable.keys();
            while (mEnumeration.hasMoreElements()) {
                String key = (String) mEnumeration.nextElement();
                values.put(key, (String) mHashtable.get(key));
            }
            replaceAccountInfo(values);
        } else {
            return;
        }

    }

    public void updateValue(String dbName, String dbVaule) {

    }

    public void updateValues(ArrayList dbNames, ArrayList dbVaules) {

    }

}
