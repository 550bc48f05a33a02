/*
 * Static helpers for a game account layer. Account fields are encrypted and Base64-wrapped, then
 * stored, queried and deleted either in a local SQLite table named accountinfo (through DBHelper)
 * or through the content provider URIs below. Event records get device and session columns from
 * appendGreneralInfomation before AccountEventInfoDbHelper caches them. The local account database
 * file can be copied to and from a folder on external storage. The static timers are shared,
 * unsynchronized state: setStartTime must run before getEndTime, and setloginStartTime before
 * getloginStartTime. The remaining helpers mask account names, phone numbers and passwords for
 * display, measure string widths and read small text files.
 */
package com.vivo.sdkplugin.Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;
import com.vivo.sdkplugin.data.DBHelper;
import com.vivo.sdkplugin.model.MAccountInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunctionUtils {
    /**
     * Account type that getNativeAccount looks up in AccountManager; when several accounts of this
     * type exist, only the first one returned is ever used.
     */
    public static final String ACCOUNT_TYPE = "BBKOnLineService";
    public static final Uri ACCOUNTINFO_CONTENT_URI = Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");
    public static final String FROM = "game";
    public static final String KEY_PARAM_SEPERATER = "*#*";
    public static final String KEY_ID = "_id";
    /**
     * Column keys that saveEventValues(String, String, Context) fills before the event row is
     * cached.
     */
    public static final String KEY_EVENT_ID = "eventid";
    public static final String KEY_PARAM = "param";

    /**
     * Provider used by saveValues, delete, query and queryValues; its rows hold encrypted values,
     * so every selection argument sent to it must be passed through encryptAccountInfo first.
     */
    public static final Uri SDKACCOUNTINFO_CONTENT_URI = Uri
            .parse("content://com.vivo.account.base.accountinfo/sdkaccountinfo");

    public static final Uri SDKEVENTACCOUNTINFO_CONTENT_URI = Uri
            .parse("content://com.vivo.account.base.accountinfo/sdkeventinfo");

    /**
     * Preference file written by setString; getString opens the same name through a literal, so
     * the two must be kept identical.
     */
    public static final String SHPREF_NAME = "vivoaccountsp";

    /**
     * Start mark for getEndTime; while it is still 0, getEndTime returns the full current epoch
     * time in milliseconds rather than an elapsed span.
     */
    public static long STARTTIME_PARAM = 0;
    public static long DURINGTIME_PARAM = 0;
    /**
     * Login start mark, returned unchanged by getloginStartTime; it stays 0 until
     * setloginStartTime runs.
     */
    public static long START_LOGIN_TIME_PARAM = 0;
    public static long GAME_TOTAL_TIME_PARAM = 0;

    public static final String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";

    /**
     * Backup file name, "sdkaccountinfo.db", identical to the local database file name that
     * exportDB and importDB copy, so the two copies are interchangeable.
     */
    public static String mFilePath = TABLE_SDKACCOUNT_INFO + ".db";

    // sd卡上备份数据库的目录
    public static String mFilePathRoot = ".vivoAccountsdk";

    /**
     * Adds device and session columns to values in place. A null values does nothing; when the
     * telephony service is unavailable nothing is added and only an error is logged, so callers
     * cannot rely on these keys being present.
     */
    public static void appendGreneralInfomation(ContentValues values, Context context) {
        if (null == values) {
            return;
        }

        context.getResources().getConfiguration();
        BBKAccountManager bbkaccountimpl = new BBKAccountManager(context);

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            String imei = tm.getDeviceId();
            String model = Build.MODEL;
            String openid = bbkaccountimpl.getOpenId();

            // A null or "0" device id is replaced by a fixed fallback string so the imei column is
            // never missing; an empty id is stored as is here, unlike getDeviceIMEI.
            if (imei != null && !imei.equals("0")) {
                values.put("imei", imei);
            } else {
                values.put("imei", "012345678987654");
            }
            Log.i("FunctionUtils", "openid == null" + (openid == null));
            // A null, "0" or empty openid is stored as a dash placeholder, so the column always
            // has a value.
            if (openid != null && !openid.equals("0") && !openid.equals("")) {
                values.put("openid", openid);
            } else {
                values.put("openid", "——");
            }

            // 手机系统当前时间的时间戳
            values.put("time", System.currentTimeMillis());
            values.put("vercode", "apk_2.0.08");
            values.put("model", model);
            // The column name pacakgefrom is spelled this way everywhere in this file, including
            // query, queryGameAccount and saveValues(Hashtable); a corrected spelling would stop
            // matching existing rows.
            String pacakgefrom = VivoMakeDiffUtil.getPackageName(context);
            values.put("pacakgefrom", pacakgefrom);
        } else {
            Log.e("FunctionUtils", "appendGreneralInfomation, can not get TelephonyManager instance");
        }
    }

    // 直接修改数据库中的密码
    public static void changeAccountPwd(Context mContext, String userName, String pwd) {
        // Both the new password and the lookup name go through encryptAccountInfo because stored
        // rows hold encrypted text; matching a plain name would update no rows. The export
        // afterwards brings the external backup in line with the change. Every exception is
        // printed and swallowed, so the caller gets no failure signal.
        try {
            DBHelper dbHelper = new DBHelper(mContext);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pwd", encryptAccountInfo(pwd));
            int updateCount = db.update("accountinfo", values, "name=?",
                    new String[] {
                        encryptAccountInfo(userName)
                    });
            if (db != null) {
                db.close();
            }
            VivoLog.e("------------has update row count:" + updateCount);
            VivoInsertAndExportDBUtil vIAEDB = new VivoInsertAndExportDBUtil(mContext);
            vIAEDB.exportDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次调用只记录时间，不弹窗；之后超过三天，且当天还没弹过窗时返回true
     */
    public static boolean checkShowTempUpdateDialog(Context context) {
        // First call: clears the first-notice flag, stamps the check time and returns false. Later
        // calls return true only when more than three days have passed since that stamp and the
        // last recorded temp-update notice falls on a different calendar day. This method never
        // writes the last notice time, so it stays whatever was stored before.
        boolean canShow = false;

        BBKAccountManager bbkaccountimpl = new BBKAccountManager(context);
        boolean firstNotice = bbkaccountimpl.getGameFirstNotice();
        VivoLog.e("FunctionUtils", "----game is firstNotice: " + firstNotice);
        long lastNoTime = bbkaccountimpl.getGameFirstCheckNoticeTime();
        // The > 0 test rejects a stamp that lies in the future, for example after the clock was
        // set back. 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms still fits in an int. Example: stamp
        // at hour 0, call at hour 73 gives afterThreeDay true.
        boolean afterThreeDay = System.currentTimeMillis() - lastNoTime > 0
                && System.currentTimeMillis() - lastNoTime > 3 * 24 * 60 * 60 * 1000;
        VivoLog.e("FunctionUtils", "----game is afterThreeDay: " + afterThreeDay);
        long lastNoTimeFinal = bbkaccountimpl.getGameLastTempUpNoticeTime();
        VivoLog.e("FunctionUtils", "----game is lastNoTime: " + new Date(lastNoTimeFinal).toString());
        VivoLog.e("FunctionUtils", "----cur time: " + new Date().toString());
        if (firstNotice) {
            // 第一次只记录检查时间，不弹窗
            bbkaccountimpl.setGameFirstNotice(false);
            bbkaccountimpl.setGameFirstCheckNoticeTime(System.currentTimeMillis());
        } else {
            if (afterThreeDay) {
                // 三天之后再比较上次弹窗的日期和今天
                Time nowTime = new Time("GMT+8");
                nowTime.setToNow();
                int curYear = nowTime.year;
                int curMonth = nowTime.month;
                int curDay = nowTime.monthDay;
                Time lastNoTimeT = new Time("GMT+8");
                lastNoTimeT.set(lastNoTimeFinal);
                int lastYear = lastNoTimeT.year;
                int lastMonth = lastNoTimeT.month;
                int lastDay = lastNoTimeT.monthDay;
                if (curYear != lastYear || lastMonth != curMonth || lastDay != curDay) {
                    // 不相等才可以显示
                    canShow = true;
                }
            }
        }
        return canShow;
    }

    /**
     * Counts 1 for each char whose one-char string encodes to a single byte in the default
     * charset, and 2 for every other char. A null input gives 0. Example: "ab中" → 1 + 1 + 2 = 4.
     */
    public static int computeStringLength(CharSequence chars) {
        int length = 0;
        if (chars != null) {
            int chareLength = chars.length();
            for (int i = 0; i < chareLength; i++) {
                char codeByte = chars.charAt(i);
                byte[] bytes = String.valueOf(codeByte).getBytes();
                if (bytes.length == 1) {
                    // 英文
                    length++;
                } else {
                    // 中文
                    length += 2;
                }
            }
        }
        return length;
    }

    /**
     * True when auth is at least authMsg: (3, 3) → true, (2, 3) → false.
     */
    public static boolean continueLoad(int auth, int authMsg) {
        return auth >= authMsg;
    }

    /**
     * Reverses encryptAccountInfo: Base64-decode, then SimpleCrypto.decrypt with the same key
     * literal. Null or empty input gives "". If decrypt throws, the Base64-decoded text is
     * returned unchanged because deValue is assigned before the call. If the Base64 step throws,
     * null is returned.
     */
    public static String decryptAccountInfo(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String encValue = null;
        String deValue = null;
        try {
            encValue = new String(Base64.decode(value, Base64.DEFAULT));
            deValue = encValue;
            deValue = SimpleCrypto.decrypt("ACCOUNT_INFO_KEY_PLACEHOLDER", encValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deValue;
    }

    /**
     * Deletes local rows whose encrypted name equals the encrypted userName. Unlike
     * deleteAllTempUser, database exceptions are not caught here and reach the caller.
     */
    public static void delelteAccountInfo(Context ctx, String userName) {
        BBKAccountManager bbkaccountimpl = new BBKAccountManager(ctx);
        String TN = bbkaccountimpl.getGamePackageName();

        DBHelper dbHelper = new DBHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int delect = db.delete("accountinfo", "name=? ", new String[] {
            encryptAccountInfo(userName)
        });
        VivoLog.e("------------has delete row count:" + delect);
        db.close();
    }

    /**
     * delete all account info from the content provider
     * 
     * @param where not used
     * @return true if any row was deleted
     */
    public static boolean delete(String where, Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException. The null selection removes every provider row, not just one
        // package's.
        Context ctx = (Activity) context;
        ContentResolver resolver = ctx.getContentResolver();
        int count = resolver.delete(SDKACCOUNTINFO_CONTENT_URI, null, null);
        return count > 0;
    }

    /**
     * Temporary users are rows whose visitor column holds the encrypted text of "true". The match
     * works only because the same plaintext is encrypted the same way when the row is written and
     * when it is queried. Exceptions are printed and swallowed.
     */
    public static void deleteAllTempUser(Context ctx) {
        try {
            DBHelper dbHelper = new DBHelper(ctx);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int delect = db.delete("accountinfo", "visitor=?", new String[] {
                encryptAccountInfo("true")
            });
            VivoLog.e("------------has delete tempUser  row count:" + delect);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delete as deleteAllTempUser but without a try, so database errors reach the caller. It
     * also starts TempUserCleanupTask on a new thread before closing the database.
     */
    public static void deleteTempUser(Context ctx) {
        DBHelper dbHelper = new DBHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int delect = db.delete("accountinfo", "visitor=?", new String[] {
            encryptAccountInfo("true")
        });
        VivoLog.e("------------has delete row count:" + delect);
        new Thread(new TempUserCleanupTask(ctx)).start();
        db.close();
    }

    /**
     * @param context context
     * @param num 输入任意一个dip值，480宽的屏直接加110
     * @return 像素值
     */
    public static int dipToPix(Context context, int num) {
        // Screens exactly 480 px wide add a fixed 110 to num whatever the density. All others
        // compute num × density rounded half up: num 15 at density 1.5 → 22.5 + 0.5 → 23. At width
        // 480, num 15 → 125.
        int pix;
        int width = getScreenWidth(context);
        float density = context.getResources().getDisplayMetrics().density;
        if (width == 480) {
            pix = num + 110;
        } else {
            pix = (int)((num * density) + 0.5);
        }
        VivoLog.e("sdx", "screenWidth:" + width + "dip: " + num + " density: " + density + " pix："
                + pix);

        return pix;
    }

    /**
     * SimpleCrypto output is trimmed and Base64-encoded with DEFAULT flags, which add line breaks
     * and a trailing newline; the stored values therefore carry that newline, and
     * decryptAccountInfo accepts it. If encrypt returns null, the trim throws, the exception is
     * caught and null is returned. If only the Base64 step fails, the raw encrypted text is
     * returned.
     */
    public static String encryptAccountInfo(String value) {
        String encValue = null;
        try {
            encValue = SimpleCrypto.encrypt("ACCOUNT_INFO_KEY_PLACEHOLDER", value);
            encValue = Base64.encodeToString(encValue.trim().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encValue;
    }

    /**
     * to judge the mFilePath is exsit.
     */
    public static boolean exist(String where, Context context) {
        // Reports whether the backup file exists. It looks only when the external storage root is
        // writable; an unwritable root or any exception gives false.
        boolean exist = false;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (sdcardDir.canWrite()) {
                String currentDBPath = sdcardDir + File.separator + mFilePathRoot + File.separator
                        + mFilePath;
                File currentDB = new File(currentDBPath);
                if (currentDB.exists()) {
                    exist = true;
                }
            }
        } catch (Exception e) {
        }
        VivoLog.i("FunctionUtils", "--------sd卡上是否存在数据库----------" + exist);
        return exist;
    }

    /**
     * Copies the app's private database file into the backup folder, creating the folder when
     * needed. Nothing is copied when the external root is not writable or the local file is
     * missing; in the latter case any existing backup is left as it was.
     */
    public static void exportDB(Context ctx) {
        VivoLog.i("FunctionUtils",
                "---------exportDB sd canWrite: "
                        + Environment.getExternalStorageDirectory().canWrite());
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                String currentDBPath = "data/data/"
                        + ctx.getPackageName() + "/databases/" + TABLE_SDKACCOUNT_INFO + ".db";
                String backupDBPath = sd + File.separator + mFilePathRoot + File.separator;
                File currentDB = new File(currentDBPath);
                File backupDB = new File(backupDBPath);
                if (!backupDB.exists()) {
                    backupDB.mkdirs();
                }

                try {
                    // Opening a FileWriter in append mode creates the target file if it is missing
                    // without truncating it. The FileOutputStream below then truncates and
                    // rewrites it.
                    FileWriter out = new FileWriter(backupDBPath + mFilePath, true);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String bDBPath = sd + File.separator + mFilePathRoot + File.separator + mFilePath;
                File backupDB2 = new File(bDBPath);

                Log.i("FunctionUtils", "currentDB" + currentDB.exists() + "backupDB"
                        + backupDB.exists());
                if (currentDB.exists()) {
                    FileInputStream src = new FileInputStream(currentDB);
                    FileOutputStream dst = new FileOutputStream(backupDB2);
                    FileChannel fcin = src.getChannel();
                    FileChannel fcout = dst.getChannel();
                    // transferFrom copies fcin.size() bytes starting at position 0, so the backup
                    // becomes a byte-for-byte image of the live file at that moment.
                    fcout.transferFrom(fcin, 0, fcin.size());
                    src.close();
                    dst.close();
                    fcin.close();
                    fcout.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one AccountManager user-data key from the first account of ACCOUNT_TYPE. Returns null
     * when no such account exists or the key was never set.
     */
    public static String getAccountInfo(String valuename, Context context) {
        String value = null;
        Account account = getNativeAccount(context);
        AccountManager accinfo = AccountManager.get(context);
        if (null != account) {
            value = accinfo.getUserData(account, valuename);
        }
        return value;
    }

    /**
     * Unlike appendGreneralInfomation, an empty id also falls back to the fixed string. The
     * telephony service is not null-checked here, so it must be available.
     */
    public static String getDeviceIMEI(Context ctx) {
        String imei = null;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei) || "0".equals(imei)) {
            imei = "012345678987654";
        }
        return imei;
    }

    /**
     * Reads the whole cid file (maxLength 0). The second path is tried only when the first read
     * throws IOException, for example because the file is absent. The result is "" when both reads
     * fail.
     */
    public static String getEmmcId() {
        String emmcId = "";
        try {
            emmcId = readTextFile(new File("/sys/block/mmcblk0/device/cid"), 0, null).trim();
        } catch (IOException e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(emmcId)) {
                try {
                    emmcId = readTextFile(new File("/sys/ufs/ufsid"), 0, null).trim();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return emmcId;
    }

    /**
     * Stores and returns the milliseconds elapsed since setStartTime. Example: start 1,000 and now
     * 4,500 → 3,500. The result is also kept in DURINGTIME_PARAM.
     */
    public static long getEndTime(Context ctx) {

        long cur = System.currentTimeMillis();
        DURINGTIME_PARAM = cur - STARTTIME_PARAM;
        return DURINGTIME_PARAM;
    }

    // 从路径中取出图片名称
    public static String getImageName(String path) {
        // lastIndexOf returns -1 when there is no slash, so the whole path is returned: "c.jpg" →
        // "c.jpg", "/a/b/c.jpg" → "c.jpg". Only a null path reaches the fixed fallback name.
        String imageName;
        try {
            imageName = path.substring(path.lastIndexOf("/") + 1, path.length());
        } catch (Exception e) {
            imageName = "imageName.jpg";
            e.printStackTrace();
        }
        return imageName;
    }

    /**
     * Returns null for a null context or when no account of ACCOUNT_TYPE exists; otherwise returns
     * the first entry in the array AccountManager gives back.
     */
    public static Account getNativeAccount(Context ctx) {
        Account account = null;
        if (ctx != null) {
            AccountManager accManager = AccountManager.get(ctx);
            Account[] accList = accManager.getAccountsByType(ACCOUNT_TYPE);
            if (accList != null && accList.length > 0) {
                account = accList[0];
            }
        }
        return account;
    }

    /**
     * get the param values from the map, null values become "".
     */
    public static ArrayList getParamsList(HashMap map) {
        // The list follows HashMap iteration order, which is unspecified, so positions do not
        // reflect insertion order. Every value must be a String, or the cast throws
        // ClassCastException.
        ArrayList paramList = new ArrayList();
        Set keyMap = map.entrySet();
        Iterator ita = keyMap.iterator();
        Map.Entry entry;
        while (ita.hasNext()) {
            entry = (Map.Entry)ita.next();
            String value = (String)entry.getValue();
            if (value == null) {
                value = "";
            }
            paramList.add(value);
        }
        return paramList;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Masks an account for display. Strings containing "@" are treated as email, 11-character
     * strings as phone numbers, and everything else as a user name. Null or empty input gives "".
     */
    public static String getSecretAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        if (account.contains("@")) {
            // 邮箱
            String[] userOrEmail = account.split("@");
            int userLen = userOrEmail[0].length();
            if (userLen > 3) {
                int tempNum = userLen - 3 > 4 ? 4 : userLen - 3;
                account = userOrEmail[0].substring(0, tempNum) + "**"
                        + userOrEmail[0].substring(userOrEmail[0].length() - 1) + "@"
                        + userOrEmail[1];
            }
        } else {
            // 手机号或者用户名
            if (account.length() == 11) {
                // 手机号
                account = account.substring(0, 3) + "****" + account.substring(7);
            } else {
                // The phone branch above keeps 3 leading and 4 trailing chars: "13812345678" →
                // "138****5678". Names use the email rule: "abcdef" → tempNum 3 → "abc**f".
                int userLen = account.length();
                if (userLen > 3) {
                    int tempNum = userLen - 3 > 4 ? 4 : userLen - 3;
                    account = account.substring(0, tempNum) + "**"
                            + account.substring(account.length() - 1);
                } else {
                    // Short names: 3 chars "abc" → "a*c", 2 chars "ab" → "a*"; a single char is
                    // returned unchanged.
                    if (userLen == 3) {
                        account = account.substring(0, 1) + "*"
                                + account.substring(account.length() - 1);
                    } else if (userLen == 2) {
                        account = account.substring(0, 1) + "*";
                    }
                }
            }
        }
        return account;
    }

    /**
     * Returns "" rather than null when the key is absent.
     */
    public static String getString(Context context, String key) {
        SharedPreferences shared = context
                .getSharedPreferences("vivoaccountsp", Activity.MODE_PRIVATE);
        return shared.getString(key, "");
    }

    /**
     * Null when no account of ACCOUNT_TYPE exists or the uuid key is unset.
     */
    public static String getUuid(Context context) {
        String uuid = "";
        uuid = getAccountInfo("uuid", context);
        return uuid;
    }

    /**
     * Returns 0 until setloginStartTime has run in this process.
     */
    public static long getloginStartTime(Context ctx) {
        return START_LOGIN_TIME_PARAM;
    }

    // 判断设备是否未开启飞行模式且插有SIM卡
    public static boolean hasSimAndEnable(Context context) {
        // True only when airplane mode reads as off and the SIM state is not ABSENT. The
        // non-short-circuit | evaluates both checks every time.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return !((Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON,
                0) != 0) | (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT));
    }

    /**
     * 隐藏secretAccount中@前面部分中间的字符
     * 
     * @param secretAccount 要隐藏的字符串
     * @return 隐藏后的字符串，中间最多4位变为星号，@及其后的域名保留
     */
    public static String hideSomeCharOfEmail(String secretAccount) {
        String estr = "";

        String temp = "";
        int first;
        if (secretAccount == null || "".equals(secretAccount)) {
            secretAccount = null;
        } else if (secretAccount.length() == 1) {
            secretAccount = '*' + estr;
        } else {
            if (secretAccount.contains("@") && secretAccount.lastIndexOf("@") > 0)
            {
                String pre = secretAccount.substring(0, secretAccount.lastIndexOf("@"));
                estr = secretAccount.substring(secretAccount.lastIndexOf("@"));
                secretAccount = pre;
            }

            int number = secretAccount.length();
            if (number == 1) {
                secretAccount = '*' + estr;
            } else {

                if (number / 2 > 4) {
                    number = 4;
                } else {
                    number = number / 2;
                }

                first = (secretAccount.length() - number) / 2;

                // 前部分字符串
                String start = secretAccount.substring(0, first);

                // 后部分字符串
                String end = secretAccount.substring(first + number);

                // 中间的星号

                for (int i = 0; i < number; i++) {
                    temp += "*";

                }

                // 隐藏的字符
                String hideString = secretAccount.substring(first, first + number);
                Log.d("FunctionUtils", "start+middle+end+estr=" + start + temp + end + estr);
                Log.d("FunctionUtils", "hideString=" + hideString);
                secretAccount = start + temp + end + estr;
            }
        }
        return secretAccount;
    }

    /**
     * Same centred rule as hideSomeCharOfEmail, with no domain handling. Null or empty input
     * returns null. Example: "13812345678" has length 11, 11/2 = 5 is capped at 4, first = 3 →
     * "138****5678". Two chars "ab" → number 1, first 0 → "*b".
     */
    public static String hideSomeCharOfNameOrPhone(String secretAccount) {

        String temp = "";
        // 隐藏转换字符串
        int first;
        if (secretAccount == null || "".equals(secretAccount)) {
            secretAccount = null;
        } else if (secretAccount.length() == 1) {
            secretAccount = '*' + temp;
        } else {

            int number = secretAccount.length();
            if (number / 2 > 4) {
                number = 4; // 上限为4个星号
            } else {
                number = number / 2;
            }

            first = (secretAccount.length() - number) / 2;

            // 前部分字符串
            String start = secretAccount.substring(0, first);

            // 后部分字符串
            String end = secretAccount.substring(first + number);

            // 中间的星号

            for (int i = 0; i < number; i++) {
                temp += "*";
            }

            // 隐藏的字符
            String hideString = secretAccount.substring(first, first + number);
            Log.d("FunctionUtils", "start+middle+end+estr=" + start + temp + end);
            Log.d("FunctionUtils", "hideString=" + hideString);
            secretAccount = start + temp + end;
        }
        return secretAccount;
    }

    /**
     * 隐藏密码中除首尾以外的字符
     * 
     * @param secretPassword 要隐藏的字符串
     * @return 第一项为隐藏后的字符串，例如123456789隐藏后为1*******9；第二项为被隐藏的字符
     */
    public static String[] hideSomeCharOfPassword(String secretPassword) {
        // Returns null for null or empty input. One char gives {"*", original}. Otherwise only the
        // first and last chars survive, and the second element holds the hidden middle. "ab" →
        // number 0 → {"ab", ""}.
        String[] bs = null;
        String temp = "";
        // 隐藏转换字符串
        int first;

        if (secretPassword == null || "".equals(secretPassword)) {
            secretPassword = null;
        } else if (secretPassword.length() == 1) {
            bs = new String[] {
                    "*", secretPassword
            };
        } else {
            int number = secretPassword.length() - 2;

            // 只保留首尾各一位
            first = 1;

            // 前部分字符串
            String start = secretPassword.substring(0, first);

            // 后部分字符串
            String end = secretPassword.substring(secretPassword.length() - 1);

            // 中间的星号

            for (int i = 0; i < number; i++) {
                temp += "*";
            }

            // 隐藏的字符
            String hideString = secretPassword.substring(first, first + number);
            Log.d("FunctionUtils", "start+middle+end+estr=" + start + temp + end);
            Log.d("FunctionUtils", "hideString length=" + hideString.length());
            secretPassword = start + temp + end;
            bs = new String[] {
                    secretPassword, hideString
            };
        }
        return bs;
    }

    /**
     * 第一次调用不弹窗；之后isRemindUpgrade或isForceUpgrade为"1"时返回true
     */
    public static boolean ifShowTempUpdateDialog(Context context) {
        // Shares the first-notice flag with checkShowTempUpdateDialog, so whichever runs first
        // consumes the silent first call. Both upgrade strings are dereferenced, so a null from
        // either getter throws NullPointerException.
        boolean canShow = false;

        BBKAccountManager bbkaccountimpl = new BBKAccountManager(context);
        boolean firstNotice = bbkaccountimpl.getGameFirstNotice();
        String isRemindUpgrade = bbkaccountimpl.getIsRemindUpgrade();
        String isForceUpgrade = bbkaccountimpl.getIsForceUpgrade();

        VivoLog.e("FunctionUtils", "---- firstNotice: " + firstNotice);
        VivoLog.e("FunctionUtils", "---- isRemindUpgrade: " + isRemindUpgrade);
        VivoLog.e("FunctionUtils", "---- isForceUpgrade: " + isForceUpgrade);
        if (firstNotice) { // 若是第一次弹弹窗
            bbkaccountimpl.setGameFirstNotice(false);
        } else {
            canShow = isRemindUpgrade.equals("1") | isForceUpgrade.equals("1"); // 非第一次在isRemindUpgrade
                                                                                // 为“1“或者isForceUpgrade为“1”弹窗
        }
        VivoLog.e("FunctionUtils", "---- canShow: " + canShow);
        return canShow;
    }

    /**
     * Reverse of exportDB: overwrites the app's private database file with the external backup. It
     * needs a writable external root even though it only reads there, and does nothing when the
     * backup file is missing. Exceptions are printed and swallowed.
     */
    public static void importDB(Context ctx) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                String dbPath = sd + File.separator + mFilePathRoot + File.separator
                        + mFilePath;
                String currentDBPath = "data/data/"
                        + ctx.getPackageName() + "/databases/" + TABLE_SDKACCOUNT_INFO + ".db";
                File backupDB = new File(dbPath);
                File currentDB = new File(currentDBPath);
                VivoLog.e("------------currentDB:" + backupDB.exists() + " backupDB: "
                        + currentDB.exists());
                if (backupDB.exists()) {
                    FileInputStream src = new FileInputStream(backupDB);
                    FileOutputStream dst = new FileOutputStream(currentDB);
                    FileChannel fcin = src.getChannel();
                    FileChannel fcout = dst.getChannel();
                    fcout.transferFrom(fcin, 0, fcin.size());
                    src.close();
                    dst.close();
                    fcin.close();
                    fcout.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null email throws NullPointerException at the contains check. Length is measured with
     * computeStringLength, so wide chars count 2 toward the 50 limit.
     */
    public static boolean isEmail(String email) {
        boolean flag = false;
        if (!email.contains("@")) {
            return false;
        }
        int emailLength = computeStringLength(email);
        // 邮箱首尾字符为数字或字母，中间可含字母、数字、下划线(_)、小数点(.)和横杠(-)，长度在1到50之间
        String pattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (emailLength > 0 && emailLength <= 50) {
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(email);
            if (m.matches()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断字符串是否为null或为空。
     * 
     * @param str 要检查的字符串
     * @return 若为null或为空则返回true，否则返回false
     */
    public static boolean isNull(final String str) {
         // Whitespace-only input also counts as empty: "  " → true.
         if(null == str || str.trim().equals("")){
            return true;
        }
        return false;
    }

    public static boolean isPhone(String inputStr) {
        isNull(inputStr);
        return false;
    }

    /**
     * check the String is the right length in the dialog of modifying password.
     * 
     * @param str
     * @param num
     * @return boolean
     */
    public static boolean isRestrictString(String str, int num) {
        // Chars below 0x7f weigh 1; all others, including 0x7f itself, weigh 3. The method returns
        // true as soon as the running total exceeds num. Example, num 10: "abc中文字" reaches 3, 6, 9
        // and then 12 at the sixth char → true. A null str throws NullPointerException.
        int n1 = 0;// the num of singleton byte characters 字母个数
        int n2 = 0;// the num of double byte characters 汉字个数
        for (int i = 0, length = str.length(); i < length; i++) {
            if ((str.charAt(i) < 0x07f) && (str.charAt(i) >= 0x00)) {
                n1++;
            } else {
                n2++;
            }

            int n = n1 + n2 * 3;
            if ((n == num + 1) || (n > num)) {
                return true; // 返回true时，提示字符串长度超限
            }
        }
        return false;
    }

    /**
     * True whenever at least one account of ACCOUNT_TYPE is registered on the device.
     */
    public static boolean isVivoAccountLogin(Context context) {
        return getNativeAccount(context) != null ? true : false;
    }

    public static boolean query(String packageName, Context mContext) {

        // The context must be an Activity. The method returns true when the provider has at least
        // one row whose encrypted pacakgefrom equals the encrypted packageName; the sort order has
        // no effect on the count.
        Context context = (Activity)mContext;

        ContentResolver resolver = context.getContentResolver();
        String projection[] = null;
        Cursor cursor = resolver.query(SDKACCOUNTINFO_CONTENT_URI, projection, "pacakgefrom = ? ",
                new String[] {
                    encryptAccountInfo(packageName)
                }, KEY_ID
                        + " DESC");
        boolean selectResult = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return selectResult;
    }

    /**
     * Returns the decrypted pwd of the first row whose encrypted name matches. Both a missing row
     * and any exception give null; the initial "" in pwd is never returned. The database is opened
     * writable although it is only read.
     */
    public static String queryAccountPwd(Context context, String name) {
        String pwd = "";
        try {
            DBHelper dbHelper = new DBHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("accountinfo", new String[] {
                "pwd"
            }, "name=?", new String[] {
                encryptAccountInfo(name)
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String encValue = cursor.getString(0);
                cursor.close();
                db.close();
                return pwd = decryptAccountInfo(encValue);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询除临时账号以外的其他账号
     * 
     * @param columns 要查询的字段，前9个依次对应name、openid、vivoToken、id、包名、visitor、uuid、登录时间和密码
     * @param context
     * @return 账号信息列表，若返回null则表示查询不到
     */
    public static ArrayList queryAllExcpTemp(String[] columns, Context context) {
        // Non-temporary accounts are rows whose visitor column holds encrypted "false". GROUP BY
        // name yields one row per stored name, and SQLite does not promise which row of a group
        // supplies the other columns. columns needs at least the nine documented entries; with
        // fewer, the index error is caught and the list may be partly filled. Returns null when no
        // row matches.
        ArrayList list = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        VivoLog.i("FunctionUtils", "-----queryAllExceptTemp() enter-----");
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.query("accountinfo", columns, "visitor=?", new String[] {
                encryptAccountInfo(String.valueOf("false"))
            }, "name", null, KEY_ID + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList();
                for (int j = 0; j < columns.length; j++) {
                    String key = columns[j];
                    int index = cursor.getColumnIndex(key);
                    String value = cursor.getString(index);
                    VivoLog.e("----------------");
                    VivoLog.i("FunctionUtils", "index: " + index + " key: " + key);
                }
                // i resets for each row, so columns[0..8] always map to the same setters in the
                // same order.
                do {
                    int i = 0;
                    MAccountInfo mAccountInfo = new MAccountInfo();
                    mAccountInfo.setName(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setOpenid(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setVivoToken(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setId(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setPackageName(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setVisitor(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setUuid(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setLoginTime(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    mAccountInfo.setPwd(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[i++]))));
                    list.add(mAccountInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("FunctionUtils", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (db != null) {
            db.close();
        }

        return list;
    }

    /**
     * 查询游戏账号
     * 
     * @param context
     * @param columns
     * @param gamePkgName 游戏包名
     * @return 最近的一条账号记录，查询不到时为null
     */
    public static MAccountInfo queryGameAccount(Context context, String[] columns,
            String gamePkgName) {
        // Returns only the first row for the package, which is the highest _id because of DESC
        // ordering. Returns null when no row matches or any exception occurs. The package name is
        // encrypted for the match, as it was when stored.
        SQLiteDatabase db = null;
        MAccountInfo mAccountInfo = null;
        Cursor cursor = null;
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getWritableDatabase();
            cursor = db.query("accountinfo", columns, "pacakgefrom=?", new String[] {
                encryptAccountInfo(gamePkgName)
            }, null, null, KEY_ID + "  DESC");
            if (cursor != null && cursor.moveToFirst()) {
                VivoLog.e("FunctionUtils", "游戏包名gamePkgName: " + gamePkgName + " 有记录："
                        + cursor.getCount());
                mAccountInfo = new MAccountInfo();
                int i = 0;
                mAccountInfo.setName(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setOpenid(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setVivoToken(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setId(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setPackageName(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setVisitor(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setUuid(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setLoginTime(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setPwd(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));

            }
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAccountInfo;
    }

    /**
     * 查询临时账号
     * 
     * @param columns 要查询的字段，前9个依次对应name、openid、vivoToken、id、包名、visitor、uuid、登录时间和密码
     * @param context
     * @return 临时账号信息，查询不到时各字段为空
     */
    public static MAccountInfo queryOneTemp(String[] columns, Context context) {
        // Always returns a non-null MAccountInfo; when no temporary row exists or the query fails,
        // its fields stay unset. Rows are grouped by name and only the first row after DESC
        // ordering is read.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        VivoLog.i("FunctionUtils", "-----queryOneTemp() enter-----");
        MAccountInfo mAccountInfo = new MAccountInfo();
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.query("accountinfo", columns, "visitor=?", new String[] {
                encryptAccountInfo(String.valueOf("true"))
            }, "name", null, KEY_ID + " DESC");
            
            int i = 0;
            if (cursor != null && cursor.moveToFirst()) {
                for (int j = 0; j < columns.length; j++) {
                    String key = columns[j];
                    int index = cursor.getColumnIndex(key);
                    String value = cursor.getString(index);
                    VivoLog.e("----------------");
                    VivoLog.i("FunctionUtils", "index: " + index + " key: " + key);
                }
                mAccountInfo.setName(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setOpenid(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setVivoToken(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setId(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setPackageName(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setVisitor(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setUuid(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setLoginTime(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
                mAccountInfo.setPwd(decryptAccountInfo(cursor.getString(cursor
                        .getColumnIndex(columns[i++]))));
            }
        } catch (Exception e) {
            Log.e("FunctionUtils", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (db != null) {
            db.close();
        }
        return mAccountInfo;
    }

    /**
     * query how much account user used in this device.
     * 
     * @param ctx
     * @return
     */
    public static int queryValue(Context ctx) {
    	// Counts rows in accountinfo. Returns 0 when the table is missing or any exception occurs.
    	int accountNum = 0;
        DBHelper dbHelper = new DBHelper(ctx);
        boolean isTableExist = dbHelper.isTableExists("accountinfo");
        VivoLog.e("FunctionUtils", "-----------queryValue()----------isTableExist: "
                + isTableExist);
        if (isTableExist) {
        	SQLiteDatabase db = null;
        	try {
                db = dbHelper.getWritableDatabase();
				// Passing KEY_ID as the selection gives WHERE _id, which SQLite treats as a truth
				// test: rows whose _id is 0 or NULL are left out.
				Cursor cursor = db.query("accountinfo", null,
						KEY_ID, null, null, null, null);
				if (null != cursor) {
					accountNum = cursor.getCount();
				}
				VivoLog.e("FunctionUtils", "---------一共有历史账号记录:"+ accountNum);
				if (null != cursor) {
					cursor.close();
				}
				if (null != db) {
					db.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				accountNum = 0;
			}
        }
        return accountNum;
    }

    /**
     * 查询所有账号
     * 
     * @param columns 要查询的字段，前9个依次对应name、openid、vivoToken、id、包名、visitor、uuid、登录时间和密码
     * @param context
     * @return 账号信息列表，若返回null则表示查询不到
     */
    public static ArrayList queryValues(String[] columns, Context context) {
        // Unlike queryAllExcpTemp and queryOneTemp, there is no visitor filter or grouping: every
        // row is returned, newest _id first, and columns is read by fixed positions 0 to 8.
        // Returns null when the table is empty.
        ArrayList list = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        VivoLog.i("FunctionUtils", "-----queryValues() enter-----");
        try {
            DBHelper dbHelper = new DBHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.query("accountinfo", columns, null, null, null, null, KEY_ID + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList();
                for (int j = 0; j < columns.length; j++) {
                    String key = columns[j];
                    int index = cursor.getColumnIndex(key);
                    String value = cursor.getString(index);
                }
                do {
                    MAccountInfo mAccountInfo = new MAccountInfo();
                    mAccountInfo.setName(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[0]))));
                    mAccountInfo.setOpenid(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[1]))));
                    mAccountInfo.setVivoToken(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[2]))));
                    mAccountInfo.setId(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[3]))));
                    mAccountInfo.setPackageName(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[4]))));
                    mAccountInfo.setVisitor(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[5]))));
                    mAccountInfo.setUuid(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[6]))));
                    mAccountInfo.setLoginTime(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[7]))));
                    mAccountInfo.setPwd(decryptAccountInfo(cursor.getString(cursor
                            .getColumnIndex(columns[8]))));
                    list.add(mAccountInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("FunctionUtils", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (db != null) {
            db.close();
        }

        return list;
    }

    /**
     * 查询传入的columns对应的值 null:没有 表明这个包下没有数据
     * 
     * @param columns 要查询的字段
     * @param context
     * @param uri 要查询的uri
     * @return 各字段解密后的值
     */
    public static ArrayList queryValues(String[] columns, Context context, Uri uri) {
        // Returns the decrypted values of the first row only, in the order of columns. Returns
        // null when there is no row or the query failed. The context must be an Activity.
        ArrayList array = null;
        Cursor cursor = null;
        boolean willDecrypt = true;
        try {
            cursor = ((Activity)context).getContentResolver().query(uri, columns, null, null,
                    KEY_ID + " DESC");
        } catch (Exception e) {
            e.printStackTrace();
            String exception = e.toString();
            // If the provider rejects the openid column, the query is retried with three columns
            // and willDecrypt switched off, so name is returned as read while vivoToken and id are
            // still decrypted.
            if (exception.contains("Invalid column openid")) {
                columns = new String[] {
                        "name", "vivoToken", "id"
                };
                willDecrypt = false;
                cursor = ((Activity)context).getContentResolver().query(uri, columns, null, null,
                        KEY_ID + " DESC");
            }
        }
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                array = new ArrayList();
                for (int j = 0; j < columns.length; j++) {
                    String key = columns[j];
                    int index = cursor.getColumnIndex(key);
                    String value = cursor.getString(index);
                    Log.i("FunctionUtils", "key: " + key + " index: " + index);
                    if (willDecrypt) {
                        // Values are read by position j, which relies on the provider returning
                        // columns in projection order; the index looked up above is only logged.
                        array.add(decryptAccountInfo(cursor.getString(j)));
                    } else {
                        // 旧表没有openid列时，name为明文
                        if (columns[j].toString().equals("name")) {
                            array.add(cursor.getString(j));
                        } else {
                            // token,id要用到
                            array.add(decryptAccountInfo(cursor.getString(j)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FunctionUtils", "Cannot process all local msgs ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * maxLength selects the mode. A positive value reads at most that many bytes and adds ellipsis
     * when the file is longer. Zero reads the whole file. A negative value keeps only the last
     * −maxLength bytes. Bytes are decoded with the default charset. Both streams are closed in
     * every case.
     */
    public static String readTextFile(File file, int maxLength, String ellipsis) throws IOException {
        InputStream input = new FileInputStream(file);
        BufferedInputStream bufferedInput = new BufferedInputStream(input);

        try {
            long fileSize = file.length();
            // Files reporting size 0, which is typical of sysfs entries, skip this branch when
            // maxLength is 0 and are read in chunks at the end instead.
            if (maxLength > 0 || (fileSize > 0 && maxLength == 0)) {
                if (fileSize > 0 && (maxLength == 0 || fileSize < maxLength)) {
                    maxLength = (int)fileSize;
                }
                // The extra byte detects truncation. With maxLength 10 and a 100-byte file, 11
                // bytes are read, 11 > 10, so the first 10 are returned plus ellipsis.
                byte[] data = new byte[maxLength + 1];
                int length = bufferedInput.read(data);

                if (length <= 0) {
                    return "";
                } else if (length <= maxLength) {
                    return new String(data, 0, length);
                } else if (ellipsis == null) {
                    return new String(data, 0, maxLength);
                } else {
                    return new String(data, 0, maxLength) + ellipsis;
                }
            } else if (maxLength < 0) {
                // 只保留文件末尾 -maxLength 个字节，两个缓冲区交替读取
                byte[] data = null;
                // data and last swap after each full read, so last always holds the most recent
                // full block. On a short read, last shifts left by length and the new bytes are
                // appended. Example, maxLength −4 on "abcdefghij": last becomes "efgh", then "ij"
                // arrives → "ghij", returned with ellipsis.
                byte[] last = null;
                boolean rolled = false;
                for (;;) {
                    if (data != null) {
                        rolled = true;
                    }

                    if (data == null) {
                        data = new byte[-maxLength];
                    }

                    int length = bufferedInput.read(data);

                    if (length != data.length) {
                        if (last == null && length <= 0) {
                            return "";
                        } else if (last == null) {
                            return new String(data, 0, length);
                        } else if (length > 0) {
                            rolled = true;
                            System.arraycopy(last, length, last, 0, last.length - length);
                            System.arraycopy(data, 0, last, last.length - length, length);
                        }
                        // rolled stays false only when the file fits in a single block. A file of
                        // exactly 4 bytes with maxLength −4 returns those bytes without ellipsis.
                        if (ellipsis == null || !rolled) {
                            return new String(last);
                        }
                        return ellipsis + new String(last);
                    }
                    byte[] tmp = data;
                    data = last;
                    last = tmp;
                }

            } else {
                // Reached only when maxLength is 0 and the reported size is 0 or less. The file is
                // read in 1024-byte chunks, stopping at the first read shorter than the buffer.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] data = new byte[1024];

                for (;;) {
                    int length = bufferedInput.read(data);
                    if (length > 0) {
                        output.write(data, 0, length);
                    }
                    if (length != data.length) {
                        break;
                    }
                }
                return output.toString();

            }
        } finally {
            bufferedInput.close();
            input.close();
        }
    }

    // 反序字符串
    public static String reverse(String s) {
        // Recursion depth equals the string length, so the stack bounds the usable length.
        // Example: "abc" → 'c' + reverse("ab") → "cba".
        return s.length() == 0 ? "" : s.charAt(s.length() - 1)
                + reverse(s.substring(0, s.length() - 1));
    }

    /**
     * Caches one event row through AccountEventInfoDbHelper for later reporting. Any failure is
     * printed and swallowed, so the event is silently lost.
     */
    public static void saveEventValues(ContentValues contentValues, Context context) {
        Log.i("FunctionUtils", "saveEventValues" + contentValues);
        // 将需要上报的事件缓存到数据库
        try {
            AccountEventInfoDbHelper mAccountEventInfoDbHelper = new AccountEventInfoDbHelper(
                    context);
            mAccountEventInfoDbHelper.add(contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void saveEventValues(String eventId, String param, Context context) {
        // A null eventId or param saves nothing. Because the method is static synchronized,
        // concurrent events serialize on the FunctionUtils class lock, which the synchronized
        // saveValues variants share.
        boolean check = eventId == null || param == null;
        if (check) {
            return;
        }

        ContentValues eventInfo = new ContentValues();
        eventInfo.put(KEY_EVENT_ID, eventId);
        eventInfo.put(KEY_PARAM, param);
        appendGreneralInfomation(eventInfo, context);
        Log.i("FunctionUtils", "saveEventValues" + eventInfo);
        saveEventValues(eventInfo, context);
    }

    public static synchronized void saveValues(ContentValues contentValues, Context context) {
        Log.i("FunctionUtils", "saveValuesContentValues" + contentValues);
        // The Activity cast sits outside the try, so a non-Activity context throws
        // ClassCastException to the caller, while provider insert failures are only printed.
        Context ctx = (Activity)context;
        try {
            ctx.getContentResolver().insert(SDKACCOUNTINFO_CONTENT_URI, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveValues(String key, String value, Context context) {
        ContentValues contentValues = new ContentValues();
        // Null key or value saves nothing. Unlike the Hashtable variants, this single-column
        // insert does not clear existing rows first.
        boolean check = key == null || value == null;
        if (check) {
            return;
        }
        value = encryptAccountInfo(value);
        contentValues.put(key, value);

        saveValues(contentValues, context);
    }

    /**
     * 将accountInfo加密后写入数据库，写入前先删除已有记录。
     * 
     * @param hashtable 数据库列名和对应的值
     * @param context
     */
    public static synchronized void saveValues(Hashtable hashtable, Context context) {
        // delete ignores the package argument and wipes every provider row, so afterwards the
        // provider holds only this record. Every value is encrypted, including pacakgefrom, which
        // matches the encrypted selection used by query. Values must be Strings, and an empty
        // table saves nothing.
        if (!hashtable.isEmpty()) {
            try {
                delete((String)hashtable.get("pacakgefrom"), context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues contentValues = new ContentValues();
            Enumeration enu = hashtable.keys();
            while (enu.hasMoreElements()) {
                String key = (String)enu.nextElement();
                String value = encryptAccountInfo((String)hashtable.get(key));
                contentValues.put(key, value);
            }
            saveValues(contentValues, context);
        }
    }

    /**
     * 将accountInfo加密后写入数据库，写入前先删除已有记录。
     * 
     * @param hashtable 数据库列名和对应的值
     * @param context
     */
    public static synchronized void saveaccountValues(Hashtable hashtable, Context context) {
        // Same steps as saveValues(Hashtable): clear every provider row, encrypt each value,
        // insert one row.
        if (!hashtable.isEmpty()) {
            try {
                delete((String)hashtable.get("pacakgefrom"), context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues contentValues = new ContentValues();
            Enumeration enu = hashtable.keys();
            while (enu.hasMoreElements()) {
                String key = (String)enu.nextElement();
                String value = encryptAccountInfo((String)hashtable.get(key));
                contentValues.put(key, value);
            }
            saveValues(contentValues, context);
        }
    }

    /**
     * 返回默认的图片名称
     * 
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String setImageName() {
        // Local time formatted as yyyyMMdd_HHmmss plus ".jpg"; two names made within the same
        // second are identical.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public static void setStartTime(Context ctx) {

        // Resets the shared start mark that getEndTime measures from; a second call discards the
        // earlier mark.
        STARTTIME_PARAM = System.currentTimeMillis();

    }

    public static void setString(Context context, String key, String value) {
        // commit writes synchronously; its boolean success result is discarded.
        SharedPreferences shared = context.getSharedPreferences(SHPREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setloginStartTime(Context ctx) {
        // Overwrites the shared login mark read by getloginStartTime.
        START_LOGIN_TIME_PARAM = System.currentTimeMillis();
    }

    /**
     * ASCII digits and letters weigh 1, other letters by Character.isLetter (for example CJK
     * ideographs) weigh 2, and everything else weighs 1. Example: "ab中!" → 1 + 1 + 2 + 1 = 5. Null
     * or empty input gives 0, and scanning backwards does not change the sum.
     */
    public static int strlen(String value) {

        int valueLength = 0;
        if (value != null && value.length() > 0) {
            for (int i = value.length() - 1; i >= 0; i--) {
                final char c = value.charAt(i);
                // 英文字母按1计算，中文按2计算
                if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    valueLength += 1;
                } else if (Character.isLetter(c)) {
                    valueLength += 2;
                } else {
                    valueLength += 1;
                }
            }
        }
        return valueLength;
    }

    // 字符串长度，非单字节字符按3计算
    public static int strlength(String value) {
        // Chars at or above 0x7f weigh 3, all others 1. Example: "ab中" → 2 + 3 = 5. A null value
        // throws NullPointerException.
        int valueLength = 0;
        int valueChlength = 0;
        int valueJuns = 0;
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if (c >= 0x07f || c < 0) {
                valueChlength++;
            } else {
                valueJuns++;
            }
            valueLength = valueChlength * 3 + valueJuns;
        }

        return valueLength;
    }

    // 转换字符串，只留前后n个数据，中间转换为*
    public static String[] transformString(String before) {
        // Stars ceil(length/3) chars near the middle and returns {masked, hidden}. Strings shorter
        // than 2 come back unchanged with hidden "". Examples: "123456789" → star 3, start 3 →
        // {"123***789", "456"}; "1234567890" → star 4, start 3 → {"123****890", "4567"}.
        String after = "";
        String replaceString = "";
        if (before.length() < 2) {
            after = before;
        } else {
            int length = before.length();
            int star;
            if (length % 3 != 0) {
                star = (length / 3) + 1;
            } else {
                star = (length / 3);
            }
            // 星星放中间
            int start;
            if (length % 2 == 0 && star % 2 == 0) {
                start = (length / 2) - (star / 2);
            } else if (length % 2 != 0 && star % 2 != 0) {
                start = (length / 2) - (star / 2);
            } else if (length % 2 != 0 && star % 2 == 0) {
                start = (length / 2) - (star / 2) + 1;
            } else if (length % 2 == 0 && star % 2 != 0) {
                start = (length / 2) - (star / 2);
            } else {
                start = 0;
            }
            int end = start + star - 1;

            if (star > "******************************".length()) {
                after = before.substring(0, start - 1)
                        + "******************************"
                        + before.substring(end + 1, length - 1);
            } else {
                after = before.substring(0, start)
                        + "******************************".substring(0, star)
                        + before.substring(end + 1, length);
            }

            replaceString = before.substring(start, end + 1);

        }
        Log.d("FunctionUtils", "beforTransform=" + before + ", afterTransform=" + after
                + ", replaceString=" + replaceString);
        return new String[] {
                after, replaceString
        };
    }

    /**
     * update the account info into the AccountManager
     * 
     * @param key
     * @param value
     * @param context
     */
    public static void updateAccountInfo(String key, String value, Context context) {
        // Writes one user-data key on the first account of ACCOUNT_TYPE. When no such account
        // exists, nothing is written and no error is raised.
        Account account = getNativeAccount(context);
        AccountManager accinfo = AccountManager.get(context);
        if (null != account) {
            accinfo.setUserData(account, key, value);
        }
    }
}
