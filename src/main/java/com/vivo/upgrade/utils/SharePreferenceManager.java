/*
 * Holds one lazily created instance that opens the shared preferences file once. init ignores
 * every call after the first and keeps the first Context.
 */
package com.vivo.upgrade.utils;

import android.content.Context;

public class SharePreferenceManager extends BaseSharePreference {
    private static SharePreferenceManager mManger;
    private Context mContext;
    private static final String SHARED_PREFS_FILE_NAME = "com.vivo.upgrade_preferences";

    public static SharePreferenceManager getInstance() {
        // The instance is created on first call, without locking.
        if (mManger == null) {
            mManger = new SharePreferenceManager();
        }
        return mManger;
    }

    public void init(Context context) {
        if (mContext == null) {
            mContext = context;
            super.init(context, SHARED_PREFS_FILE_NAME);
        }
    }
}
