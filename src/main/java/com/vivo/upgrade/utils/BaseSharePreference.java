/*
 * Wraps one private SharedPreferences file: a subclass calls init with the file name, then every
 * get and put goes straight to it. Each put commits synchronously, so the value is written when it
 * returns but the calling thread waits for the disk.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened by init, read and written by key.
 */
public class BaseSharePreference {
    /**
     * Null until init runs; any get or put before that throws NullPointerException.
     */
    private SharedPreferences mPreferences;

    /**
     * A second init switches to the named file; the old file keeps its values.
     */
    protected void init(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }
}
