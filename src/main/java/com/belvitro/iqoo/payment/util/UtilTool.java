/*
 * Static helpers for the payment code: recording analytics event rows, checking network, Wi-Fi and
 * proxy state, showing dialogs, reading, downloading and deleting files, picking payment channel
 * resources and reading a storage ID. Events flow from saveEventValuesStart, saveEventValuesEnd or
 * saveEventValuesFromSinglePay through appendGreneralInfomation into saveEventValues. The static
 * mStartTimeString carries the start time from a start event to later end events. The instance
 * fields are used only by getEmmcId(Context) and setEmmcId, so setEmmcId needs getEmmcId(Context)
 * to have run first on the same instance.
 */
package com.belvitro.iqoo.payment.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONObject;

import singlepay.example.paydemo.network.ProxyConfig;

public class UtilTool {
    /**
     * Millisecond time of the latest start event, shared process-wide. It is 0 until the first
     * start event, so an end event recorded before any start stores time 0.
     */
    public static long mStartTimeString = 0;

    /**
     * Append device, timing and package information to the event values.
     *
     * @param cv      event values
     * @param context Context
     * @param isEnd   true for an end event, false for a start event
     */
    public static void appendGreneralInfomation(ContentValues cv, Context context, boolean isEnd) {
        // A null cv returns before mStartTimeString is touched, so a start event with no values
        // does not reset the start time.
        if (cv == null) {
            return;
        }
        String IMEI = "";
        String MODEL = "";
        String VERSION = "sdk_2.0.9";

        // Without a telephony service the method returns early, leaving only eventid in cv;
        // saveEventValues still stores that partial row.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            IMEI = tm.getDeviceId();
            MODEL = Build.MODEL;
        } else {
            return;
        }

        /*************** imei ******************/
        if (IMEI != null && !IMEI.equals("0")) {
            cv.put("imei", IMEI);
        } else {
            // Used when the device ID is null or "0", so the imei column is never missing once a
            // telephony service exists.
            cv.put("imei", "012345678987654");
        }

        // sdkeventinfo's columns: the start time goes in "time", the end time in "param"
        if (isEnd) {
            // An end event pairs with the last start, e.g. a start at 1000 stores time 1000 and
            // param 0, and an end at 1500 stores time 1000 and param 1500.
            cv.put("time", mStartTimeString);
            cv.put("param", System.currentTimeMillis());
        } else {
            // Only start events update the shared start time, and that happens before it is
            // stored.
            mStartTimeString = System.currentTimeMillis();
            cv.put("time", mStartTimeString);
            cv.put("param", 0);
        }

        /*************** version ***************/
        cv.put("vercode", VERSION);

        /******************** model ********************/
        cv.put("model", MODEL);

        /******************** packagename ********************/
        cv.put("pacakgefrom", context.getPackageName());

    }


    /**
     * Set by getEmmcId(Context); null until then on each new instance.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Records event "024" and resets the start time. The three synchronized save methods lock on
     * the class, so they run one at a time; calling appendGreneralInfomation directly bypasses
     * that lock.
     */
    public synchronized static void saveEventValuesStart(Context context) {

        if (context == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("eventid", "024");
        appendGreneralInfomation(cv, context, false);
        saveEventValues(cv, context);
    }

    /**
     * Records event "025", using the start time of the latest start event.
     */
    public synchronized static void saveEventValuesEnd(Context context) {
        if (context == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("eventid", "025");
        appendGreneralInfomation(cv, context, true);
        saveEventValues(cv, context);
    }

    /**
     * Event ID comes from the caller but is stored as an end event, so time is the last start and
     * param is the current time.
     */
    public synchronized static void saveEventValuesFromSinglePay(String event, Context context) {
        if (context == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("eventid", event);
        appendGreneralInfomation(cv, context, true);
        saveEventValues(cv, context);
    }

    /**
     * A new helper is created per call. Any exception is logged and swallowed, so a failed write
     * loses the event and the caller cannot tell.
     */
    public static void saveEventValues(ContentValues cv, Context context) {
        try {
            AccountEventInfoDbHelper eventDbHelper = new AccountEventInfoDbHelper(context);
            eventDbHelper.add(cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check whether network is available
     *
     * @param context ApplicationContext
     * @return true if available or false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting already counts as available.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkStringNull(String str) {
        // True for null, empty or whitespace-only strings.
        return str == null || str.trim().length() == 0;
    }

    /**
     * check whther install app
     */
    public static boolean isMobileInstallApp(Context context, String pName) {
        String smarket;
        try {
            // True only when an installer package is recorded for pName. An app with no recorded
            // installer gives null, and a package that is not installed makes this call throw;
            // both end as false.
            smarket = context.getPackageManager().getInstallerPackageName(pName);
            return !checkStringNull(smarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * detect wifi network
     */
    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }

        if (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
            // The type name is compared case-insensitively with "wifi", and a Wi-Fi network that
            // is still connecting also counts.
            if ("wifi".equalsIgnoreCase(networkInfo.getTypeName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Log.d.
     *
     * @param tag TAG
     * @param msg message
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * handle message
     *
     * @param handler Handler
     * @param what    int value
     * @param obj     object
     */
    public static void handlerMessage(Handler handler, int what, String obj) {
        // Builds a new Message rather than taking one from the pool, then queues it on the
        // handler's thread.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * convert String to JSON Object
     *
     * @param str   source string
     * @param model separator between pairs
     * @param flag  separator between key and value
     * @return JSONObject
     */
    public static JSONObject string2JSON(String str, String model, String flag) {
        JSONObject object = new JSONObject();
        try {
            // split treats model and flag as regular expressions, so characters such as "|" or "."
            // must be escaped. Example: "a=1&b={\"x\"}" with "&" and "=" gives {"a":"1","b":"x"}.
            String[] arrStrings = str.split(model);
            for (int i = 0; i < arrStrings.length; i++) {
                String[] arrStrings2 = arrStrings[i].split(flag);
                // Only the part between the first and second flag is kept, so "k=a=b" stores "a".
                // A pair with no flag throws here: pairs already added stay and the rest are
                // dropped.
                String result = arrStrings2[1].replaceAll("\"", "")
                        .replaceAll("\\{", "").replaceAll("\\}", "");
                Log.d("result=", result);
                object.put(arrStrings2[0], result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;

    }

    /**
     * Read the whole stream into a string, without line breaks, and close it.
     *
     * @param is InputStream
     * @return String
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine strips line terminators, so "a\nb" becomes "ab". On an IOException the text
            // read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path, so callers must not reuse it.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * show ProgressDialog
     *
     * @param context   Activity's context
     * @param title     String
     * @param message   String
     * @param indeter   boolean
     * @param cancelFla boolean
     * @return dialog ProgressDialog
     */
    public static ProgressDialog showProgress(Context context,
                                              CharSequence title, CharSequence message, boolean indeter,
                                              boolean cancelFla) {
        ProgressDialog dialog = null;
        // Returns null without showing anything when the message is blank, so callers need a null
        // check before dismissing.
        if (!checkStringNull(message.toString())) {
            dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeter);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
        return dialog;
    }

    /**
     * show dialog
     *
     * @param context Activity's context
     * @param title   String
     * @param message String
     */
    public static void showDialog(Activity context, String title,
                                  String message) {
        if (!checkStringNull(message)) {
            AlertDialog.Builder dailog = new AlertDialog.Builder(context);
            dailog.setTitle(title);
            dailog.setMessage(message);
            // The button's listener is null, so a click just closes the dialog; its label comes
            // from the "bbk_submit" string resource.
            dailog.setPositiveButton(ResourceGetter.getStringResource(context.getApplication(), "bbk_submit"), null);
            dailog.show();
        }
    }

    /**
     * chmod in linux
     *
     * @param permission permission mode
     * @param path       file path
     */
    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec returns as soon as the process starts; the exit status is never read, so the
            // mode may not be applied yet when this returns.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Retrieve content from network
     *
     * @param context  ApplicationContext
     * @param url      String
     * @param savePath String
     */
    public static void retrieveFromNetwork(Context context, String url,
                                           String savePath) {

        /**** retrieve plugin from network *****/
        NetworkRequestAgent mRequestAgent = new NetworkRequestAgent(context);
        byte[] buffer = null;
        try {
            buffer = mRequestAgent.retrieveFromServer(url);
            // The file is written only when the download returned bytes, so an empty or null
            // response leaves an existing file unchanged. An existing file at savePath is
            // overwritten, and failures are only logged.
            if (buffer != null && buffer.length > 0) {

                File pluginFile = new File(savePath);
                FileOutputStream out = new FileOutputStream(pluginFile);
                out.write(buffer);
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Read text file's content.
     *
     * @param file      File
     * @param max       int
     * @param ellipsis  String
     * @return String
     * @throws IOException File
     */
    public static String readTextFile(File file, int max, String ellipsis) throws IOException {
        InputStream input = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(input);
        try {
            long size = file.length();
            // Head mode runs for a positive max, or for max 0 when the file reports a size; "head"
            // reads the whole file in that second case.
            if (max > 0 || size > 0 && max == 0) {  // "head" mode: read the first N bytes
                // Clamps max to the file size. Example: size 10 with max 100 reads all 10 bytes.
                // Size 200 with max 100 reads into 101 bytes, and the extra byte shows the file is
                // longer, so the first 100 plus the ellipsis are returned.
                if (size > 0 && (max == 0 || size < max)) max = (int) size;
                byte[] data = new byte[max + 1];
                int length = bis.read(data);
                if (length <= 0) return "";
                if (length <= max) return new String(data, 0, length);
                if (ellipsis == null) return new String(data, 0, max);
                return new String(data, 0, max) + ellipsis;
            } else if (max < 0) {  // "tail" mode: read it all, keep the last N
                int len;
                boolean rolled = false;
                byte[] last = null, data = null;
                // Two buffers of -max bytes swap roles: each full read moves the previous chunk
                // into last, and the loop ends on a short read. Example: max -4 on "abcdefghij"
                // reads "abcd", then "efgh", then "ij" (len 2), setting rolled on the third pass.
                do {
                    if (last != null) rolled = true;
                    byte[] tmp = last;
                    last = data;
                    data = tmp;
                    if (data == null) data = new byte[-max];
                    len = bis.read(data);
                } while (len == data.length);

                // A file shorter than -max bytes is returned whole without the ellipsis.
                if (last == null && len <= 0) return "";
                if (last == null) return new String(data, 0, len);
                if (len > 0) {
                    rolled = true;
                    // Shifts the tail of the last full chunk left and appends the final partial
                    // chunk, e.g. "efgh" plus "ij" becomes "ghij", returned as the ellipsis plus
                    // "ghij".
                    System.arraycopy(last, len, last, 0, last.length - len);
                    System.arraycopy(data, 0, last, last.length - len, len);
                }
                // A file exactly -max bytes long ends with last full and len -1, so rolled stays
                // false and no ellipsis is added.
                if (ellipsis == null || !rolled) return new String(last);
                return ellipsis + new String(last);
            } else {  // "cat" mode: size unknown, read it all in streaming fashion
                // Used when max is 0 and the file reports length 0, as files under /sys do; it
                // reads 1024-byte chunks until a read returns fewer bytes.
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
            // Closing bis also closes input; the second close has no further effect.
            bis.close();
            input.close();
        }
    }

    /**
     * Delete file.
     *
     * @param f File or directory.
     */
    public static void delete(File f) {
        // Children are deleted depth-first so each directory is empty before its own delete.
        // Results are ignored, and a path that does not exist is left alone.
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File delFile[] = f.listFiles();
            // listFiles returns null on an I/O error, and the directory is then deleted directly.
            if (delFile == null || delFile.length == 0) {
                f.delete();
            } else {
                for (int i = 0; i < delFile.length; i++) {
                    delete(delFile[i]);
                }
                f.delete();
            }
        }
    }


    /**
     * 探测网络代理用得方法
     *
     * @param context
     * @return null or value
     */
    public static ProxyConfig detectNetworkProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            // Type 0 is the mobile network type, so Wi-Fi or other networks always give null.
            if (info.getType() == 0) {

                String apn = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();

                // Returns a config only when a default proxy host is set; the port is copied
                // unchecked.
                if (apn != null) {
                    ProxyConfig config = new ProxyConfig(2);
                    config.setAddress(apn);
                    config.setPort(port);
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * generate a random sequence.
     *
     * @return String
     */
    public static String generateRandomSeq(int min) {
        // Seeded with the current time, so calls in the same millisecond give the same sequence.
        Random random = new Random(System.currentTimeMillis());
        String ret = new String();
        // The first character is always a decimal digit 0-9, and min 1 or less returns just this
        // digit.
        ret = String.valueOf(random.nextInt(10));
        for (int i = 1; i < min; i++) {
            // Values 10-15 become A-F and others are appended as decimals. The length equals min
            // for min 1 to 16, and letters appear only when min is at least 11. Example: min 4
            // gives something like "7302".
            int v = random.nextInt(min);
            switch (v) {
                case 10:
                    ret += "A";
                    break;
                case 11:
                    ret += "B";
                    break;
                case 12:
                    ret += "C";
                    break;
                case 13:
                    ret += "D";
                    break;
                case 14:
                    ret += "E";
                    break;
                case 15:
                    ret += "F";
                    break;
                default:
                    ret += String.valueOf(v);
                    break;
            }
        }
        return ret;
    }

    /***
     * generate download plugin's cache path.
     *
     * @param context ApplicationContext
     * @return String
     */
    public static String generatePluginCachePath(Context context) {
        File cacheDir = context.getCacheDir();
        // A fixed file name, so each download to this path replaces the previous one.
        String path = cacheDir.getAbsolutePath() + "/temp.apk";
        return path;
    }

    /**
     * get payment channels by type
     *
     * @param type type
     * @return pay channal
     */
    public static String[] getPaymentChannalByType(Context context, int type) {
        String[] payChannal = null;
        // Types 1, 2 and 3 all load the same array resource, looked up by name through
        // ResourceGetter; any other type returns null.
        switch (type) {
            case 1:
                payChannal = context.getResources().getStringArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_s"));
                break;
            case 2:
                payChannal = context.getResources().getStringArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_s"));
                break;
            case 3:
                payChannal = context.getResources().getStringArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_s"));
                break;
            default:
                break;
        }
        return payChannal;
    }

    public static TypedArray getPaymentChannalIconsByType(Context context, int type) {
        TypedArray payChannalIconIDs = null;
        // Types 1 to 3 share one icon array and others give null; a returned TypedArray is the
        // caller's to recycle.
        switch (type) {
            case 1:
                payChannalIconIDs = context.getResources().obtainTypedArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_icons_s"));
                break;
            case 2:
                payChannalIconIDs = context.getResources().obtainTypedArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_icons_s"));
                break;
            case 3:
                payChannalIconIDs = context.getResources().obtainTypedArray(ResourceGetter.getArrayResource(context, "bbk_payment_type_icons_s"));
                break;
            default:
                break;
        }
        return payChannalIconIDs;
    }


    /**
     * read emmc
     *
     * @return emmc id, or an empty string
     */
    public static String getEmmcId() {
        String id = "";
        if (TextUtils.isEmpty(id)) {
            try {
                // Reads the eMMC CID with max 0, which streams the whole file. A CID that exists
                // but is empty returns "" without trying the UFS path.
                id = readTextFile(new File("/sys/block/mmcblk0/device/cid"), 0, null).trim();
            } catch (IOException e) {
                e.printStackTrace();
                if (TextUtils.isEmpty(id)) {
                    try {
                        // Used only when the CID read throws. The UFS ID is replaced by its
                        // hashCode as a decimal string, which may be negative.
                        id = readTextFile(new File("/sys/ufs/ufsid"), 0, null).trim();
                        if (!TextUtils.isEmpty(id)) {
                            id = String.valueOf(id.hashCode());
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return id;
    }

    public String getEmmcId(Context context) {
        // Cached under key "ec" in the private "vivopay" preferences. These assignments set the
        // instance fields that setEmmcId uses.
        preferences = context.getSharedPreferences("vivopay", 0);
        editor = preferences.edit();
        String ec = preferences.getString("ec", "");
        if (TextUtils.isEmpty(ec)) {
            ec = getEmmcId();
            // An empty hardware result is not cached, so the next call reads the hardware again.
            if (!TextUtils.isEmpty(ec)) {
                setEmmcId(ec);
            }
        }
        return ec;
    }

    public void setEmmcId(String emmcId) {
        editor.putString("ec", emmcId);
        // commit writes synchronously. editor must already be set by getEmmcId(Context) on this
        // instance.
        editor.commit();
    }
}
