/*
 * Holds the shared constants for the account database: the file name and schema version DBHelper
 * opens it with, the accountinfo table name, an authority with its content URI and MIME types, and
 * key names for user name and password settings. CONTENT_URI uses the sdkaccountinfo authority,
 * not the accountinfo authority that AccountInfoProvider registers.
 */
package com.vivo.sdkplugin.data;

import android.net.Uri;

public class vivo {
    public static final String DBNAME = "sdkaccountinfo.db";
    public static final String SDKEVENTINFODBNAME = "sdkeventinfo.db";
    public  static final String AUTOHORITY = "com.vivo.sdkplugin.sdkaccountinfo";
    public static final int ITEM = 1;
    /**
     * Passed to DBHelper; raising it runs onUpgrade, which only logs.
     */
    public static final int VERSION = 4;
    public static final int ITEM_ID = 2;
    public static final String TNAME = "accountinfo";
    /**
     * The only non-final field, so its value can be reassigned at runtime.
     */
    public static String TID="tid";
    public static final String USER_NAME="user_name";
    public static final String PASS_WORD = "pass_word";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String SAVE_PASS_WORD = "save_pass_word";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.vivo.account.base.sdkaccountinfo";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY + "/" + TNAME);
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.vivo.account.base.sdkaccountinfo";
}
