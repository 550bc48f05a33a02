/*
 * Static helpers for the upgrade code: they read device identity from system properties, sysfs and
 * the platform build fields, and report free storage. They also read text files in head, tail or
 * whole-file modes, build the common parameter map for requests, and delete files recursively.
 * getEmmcId is the one stateful path: it checks a static cache, then SharePreferenceManager, then
 * reads the file through readTextFile, and writes a found value back to both caches. The string
 * constants share fixed prefixes so keys for broadcasts, intents and preferences stay in separate
 * namespaces.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgrade.CheckUpdateManager;
import com.vivo.upgrade.net.NetUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class Util {
    private final static String PRE_BROADCAST_ACTION = "com.vivo.upgrade.action.";
    private final static String PRE_HANDLER_ACTION = "com.vivo.upgrade.handler.";
    private final static String PRE_INTENT_KEY = "com.vivo.upgrade.ikey.";
    private final static String PRE_SP_KEY = "com.vivo.upgrade.spkey.";

    /**
     * Preference keys carry PRE_SP_KEY; EMMC_ID_CACHE is the key getEmmcId reads and writes.
     */
    public final static String PHONE_IMEI = PRE_SP_KEY + "PHONE_IMEI";
    public final static String EMMC_ID_CACHE = PRE_SP_KEY + "EMMC_ID_CACHE";

    private final static String PROP_MODEL = "ro.product.model.bbk";
    private final static String PROP_BRANCH_VERSION = "ro.hardware.bbk";
    private final static String PROP_VERSION = "ro.build.version.bbk";
    private final static String PROP_CUSTOMIZE = "ro.product.customize.bbk";
    public final static boolean IS_ROM_2 = Reflact.isRom20();
    /**
     * True on API level 21 and above.
     */
    public final static boolean IS_ROM_3 = android.os.Build.VERSION.SDK_INT >= 21;
    /**
     * Built once at class load from the external storage root, ending with a slash so file names
     * can be appended directly.
     */
    public static final String APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/Download/upgrade/";
    /**
     * -1 means not yet computed; currentAPI fills it on first call.
     */
    private static int mApi = -1;
    private static String mEmmcId;

    public static final String UPDATE_REQUEST_INTERVAL = PRE_INTENT_KEY + "UPDATE_REQUEST_INTERVAL";

    public static final String KEY_INSTALL_DLG_SHOW = PRE_INTENT_KEY + "KEY_INSTALL_DLG_SHOW";

    public static final String KEY_DOWNLOAD_DLG_SHOW = PRE_INTENT_KEY + "KEY_DOWNLOAD_DLG_SHOW";

    public static final String KEY_CHECK_MD5_FAIL = PRE_INTENT_KEY + "KEY_CHECK_MD5_FAIL";

    public static final String KEY_CHECK_BY_USER = PRE_INTENT_KEY + "KEY_CHECK_BY_USER";
    //下载路径
    public static final String KEY_DOWNLOAD_PATH = PRE_INTENT_KEY + "KEY_DOWNLOAD_PATH";
    public static final String KEY_DOWNLOAD_MODE = PRE_INTENT_KEY + "KEY_DOWNLOAD_MODE";
    public static final String KEY_DOWNLOAD_APK_SKIP_VERCODE = PRE_INTENT_KEY + "KEY_DOWNLOAD_APK_SKIP_VERCODE";
    public static final String KEY_NO_NOTICE_IN_SEVEN = PRE_INTENT_KEY + "KEY_NO_NOTICE_IN_SEVEN";

    public static final String ACTION_DOWNLOAD_PACKAGE = PRE_INTENT_KEY + "ACTION_DOWNLOAD_PACKAGE";

    public static final String KEY_UPDATE_NOTIFY = PRE_INTENT_KEY + "KEY_UPDATE_NOTIFY";

    public static final String DOWNLOAD_COMPLETE_MODE = "mode";
    public static final String DOWNLOAD_COMPLETE_PATH = "path";
    public static final String DOWNLOAD_COMPLETE_MD5 = "md5String";
    public static final String DOWNLOAD_COMPLETE_LOW_MD5 = "lowerMd5String";
    public static final String DOWNLOAD_COMPLETE_LEVEL = "level";

    public static final int NORMAL_UPDATE_TYPE = 1;
    public static final int DSIN_UPDATE_TYPE = 2;
    public static final int DSIS_UPDATE_TYPE = 4;
    public static final int FORCE_UPDATE_TYPE = 3;
    public static final int USER_UPDATE_TYPE = 5;

    public static final int JAR_VERSION = 1;
    public static final String ACTION_INSTALL_PACKAGE ="com.vivo.upgrade.ikey.ACTION_INSTALL_PACKAGE";

    public static final String KEY_APPSTORE_UPDATE_SKIP_TIME = PRE_INTENT_KEY + "KEY_APPSTORE_UPDATE_SKIP_TIME";

    public static final String MATH_TWO_DOT = "%.2f";

    /**
     * Returns 0 when the path does not exist or StatFs rejects it; otherwise available blocks
     * times block size, computed in long so large volumes don't overflow int (e.g. 2,000,000
     * blocks of 4096 bytes gives 8,192,000,000).
     */
    public static long getAvailableMemorySize(String path) {
        long size = 0;
        File f = new File(path);
        if (f.exists()) {
            StatFs fs = null;
            try {
                fs = new StatFs(path);
            } catch (Exception e) {
                e.printStackTrace();
                return size;
            }
            long blockSize = fs.getBlockSize();
            long blockCount = fs.getAvailableBlocks();
            size = blockCount * blockSize;
        }
        return size;
    }

    public static boolean isVivoPhone() {
        return android.os.Build.MODEL.contains("vivo");
    }

    public static String getSystemModel() {
        String system_model = "";
        system_model = Reflact.getSystemProperties(PROP_MODEL, "");
        // Only these exact property values fall back to Build.MODEL, with spaces removed; any
        // other value, including the empty default, is returned unchanged.
        if (system_model.equals("PD1124") || system_model.equals("PD1121")
                || system_model.equals("PD1007C") || system_model.equals("PD1007")
                || system_model.equals("PD1115") || system_model.equals("PD1110")
                || system_model.equals("PD1203") || system_model.equals("PD1206")
                || system_model.equals("PD1207W") || system_model.equals("PD1007B")
                || system_model.equals("PD1208") || system_model.equals("PD1209")
                || system_model.equals("PD1203T") || system_model.equals("PD1124T")) {
            system_model = android.os.Build.MODEL;
            system_model = system_model.replace(" ", "");
        }
        return system_model;
    }

    public static String getHardwareVersion() {
        String system_version = "";
        system_version = Reflact.getSystemProperties(PROP_BRANCH_VERSION, "");
        return system_version;
    }

    public static String getSoftVersion() {
        String soft_version = "";
        soft_version = Reflact.getSystemProperties(PROP_VERSION, "");
        if (TextUtils.isEmpty(soft_version)) {
            return soft_version;
        }

        // Picks the third underscore-separated field, or the last field when there are three or
        // fewer; e.g. "ab_cd_V1.2" splits into three parts, the last, "V1.2", is chosen and format
        // returns "1.2".
        String split[] = soft_version.split("_");
        if (split == null) {
            return soft_version;
        }

        if (split.length <= 3) {
            soft_version = format(split[split.length - 1]);
        } else {
            soft_version = format(split[2]);
        }

        return soft_version;
    }

    /**
     * Drops leading non-digit characters: index ends up one past the last such character before
     * the first digit, so "V1.2" gives index 1.
     */
    private static String format(String version) {
        char[] cs = version.trim().toCharArray();
        int len = cs.length;
        int index = 0;

        // skip leading non-digit characters
        for (int i = 0; i < len; i++) {
            if (!isDigit(cs[i])) {
                index = i + 1;
            } else {
                break;
            }
        }

        return version.substring(index);
    }

    private static boolean isDigit(char target) {
        return target >= '0' && target <= '9';
    }

    public static String getCustomize() {
        String customize = "";
        customize = Reflact.getSystemProperties(PROP_CUSTOMIZE, "N");
        return customize;
    }

    /**
     * Lazily caches the result in mApi: 4 when running on API level 15, 0 on every other level.
     */
    public static int currentAPI() {
        if (mApi < 0) {
            if (Build.VERSION.SDK_INT == 15) {
                mApi = 4;
            } else {
                mApi = 0;
            }
        }
        return mApi;
    }

    public static String getEmmcId() {
        // The file is read only when both the static cache and the stored preference are empty; an
        // empty read result is not stored, so later calls try the file again.
        if (TextUtils.isEmpty(mEmmcId)) {
            mEmmcId = SharePreferenceManager.getInstance().getString(EMMC_ID_CACHE, "");
            if (TextUtils.isEmpty(mEmmcId)) {
                try {
                    mEmmcId = readTextFile(new File("/sys/block/mmcblk0/device/cid"), 0, null).trim();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(mEmmcId)) SharePreferenceManager.getInstance().putString(EMMC_ID_CACHE, mEmmcId);
            }
        }
        return mEmmcId;
    }

    /**
     * Decodes bytes with the platform default charset, and the finally block closes both streams
     * on every path. A positive max reads the first max bytes, a negative max keeps the last -max
     * bytes, and max 0 reads the whole file.
     */
    public static String readTextFile(File file, int max, String ellipsis) throws IOException {
        InputStream input = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(input);
        try {
            long size = file.length();
            if (max > 0 || (size > 0 && max == 0)) { // "head" mode: read the first N bytes
                // With max 0 and a known size, the buffer is sized to the whole file; the extra
                // byte in the buffer lets the code detect that the file is longer than max.
                if (size > 0 && (max == 0 || size < max)) max = (int) size;
                byte[] data = new byte[max + 1];
                int length = bis.read(data);
                if (length <= 0) return "";
                // E.g. max 4 on a 10-byte file: a read of 5 bytes exceeds max, so only 4 bytes are
                // kept and the ellipsis is appended.
                if (length <= max) return new String(data, 0, length);
                if (ellipsis == null) return new String(data, 0, max);
                return new String(data, 0, max) + ellipsis;
            } else if (max < 0) { // "tail" mode: keep the last N
                // Two buffers of -max bytes alternate: last holds the previous full chunk and data
                // the current one, and the loop stops at the first short read.
                int len;
                boolean rolled = false;
                byte[] last = null, data = null;
                do {
                    // Reaching here with last already set means at least one full chunk has been
                    // discarded, so output will be truncated.
                    if (last != null) rolled = true;
                    byte[] tmp = last; last = data; data = tmp;
                    if (data == null) data = new byte[-max];
                    len = bis.read(data);
                } while (len == data.length);

                if (last == null && len <= 0) return "";
                if (last == null) return new String(data, 0, len);
                if (len > 0) {
                    rolled = true;
                    // Shifts the previous chunk left by len and appends the len new bytes; e.g.
                    // max -4 over 10 bytes leaves last holding bytes 6 to 9.
                    System.arraycopy(last, len, last, 0, last.length - len);
                    System.arraycopy(data, 0, last, last.length - len, len);
                }
                if (ellipsis == null || !rolled) return new String(last);
                return ellipsis + new String(last);
            } else { // "cat" mode: size unknown, read it all in streaming fashion
                ByteArrayOutputStream contents = new ByteArrayOutputStream();
                int len;
                byte[] data = new byte[1024];
                do {
                    len = bis.read(data);
                    if (len > 0) contents.write(data, 0, len);
                } while (len == data.length);
                return contents.toString();
            }
        } finally {
            bis.close();
            input.close();
        }
    }


    /**
     * Fills the caller's map in place, or a new one when it is null, and returns it. A null or "0"
     * IMEI is replaced by a fixed placeholder, app_version is added only when package info is
     * available, and a null network type is sent as the text "null".
     */
    public static HashMap<String, String> appendGreneralInfomation(Context context,
            HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<String, String>();
        }
        String imei = ImeiUtis.getImei(context);
        String phone_model = android.os.Build.MODEL;
        long elapsedTime = SystemClock.elapsedRealtime();
        if (imei == null || imei.equals("0")) {
            data.put("imei", "012345678987654");
        } else {
            data.put("imei", imei);
        }
        data.put("model", phone_model);
        data.put("elapsedtime", String.valueOf(elapsedTime));
        PackageInfo packageInfo = CheckUpdateManager.getInstance().getPackageInfo();
        if (packageInfo != null) {
            data.put("app_version", String.valueOf(packageInfo.versionCode));
        }
        data.put("cs", String.valueOf(0));
        data.put("e", Util.getEmmcId());
        data.put("av", String.valueOf(Build.VERSION.SDK_INT));
        data.put("an", String.valueOf(Build.VERSION.RELEASE));
        data.put("upJarVer", String.valueOf(Util.JAR_VERSION));
        String net_type = NetUtils.getConnectionTypeName(context);
        if (net_type == null) {
            net_type = "null";
        }
        data.put("nt", net_type);
        return data;
    }

    /**
     * Children are removed first because File.delete fails on non-empty directories. A null child
     * listing is treated like an empty directory, and a path that is neither file nor directory is
     * ignored.
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }
}
