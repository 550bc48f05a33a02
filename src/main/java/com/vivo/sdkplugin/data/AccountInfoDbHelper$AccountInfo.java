package com.vivo.sdkplugin.data;

import android.net.Uri;

/**
 * Shared constants for the account content provider; the URIs are built from AUTOHORITY plus a
 * path.
 */
public class AccountInfoDbHelper$AccountInfo {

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

    public static final Uri CONTENT_ID_URI_BASE = Uri
            .parse("content://" + AUTOHORITY + PATH_ACCOUNT_INFO + "/");

    /**
     * These paths already end in "/", so no separator is added here.
     */
    public static final Uri SDK_CONTENT_ID_URI_BASE = Uri
            .parse("content://" + AUTOHORITY + PATH_SDKACCOUNT_INFO);

    
    public static final Uri SDKEVENT_CONTENT_ID_URI_BASE = Uri
            .parse("content://" + AUTOHORITY + PATH_SDKEVENT_ACCOUNT_INFO);
    
    public static final String TAG_RETRIEVED_INFO = "retrievedinfo";
    
}
