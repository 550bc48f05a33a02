/*
 * Static helpers for the payment screens that reuse the inherited checkStringNull. They convert
 * between whole fen and two-decimal yuan text with BigDecimal, keep one ticket code in a private
 * preference file, turn pay channel ids into string resources, query the connectivity, package and
 * activity services, and build an MD5 request signature from sorted parameters. The only shared
 * state is that preference file and the static uploading flag; getShprefsTicketCode returns only
 * what setShprefsTicketCode last stored.
 */
package com.evmerel.payment.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The payment module's helpers; those it shares with the single-payment module come from that module's UtilTool. */
public class UtilTool extends com.belvitro.iqoo.payment.util.UtilTool {

    private static final String PREFS_NAME = "vivopay";
    private static final String PREFS_TICKET_CODE = "ticketCode";

    /** True while ReportCollectMsgTask uploads the usage events, so only one upload runs. */
    private static boolean uploading = false;

    /**
     * As isNetworkAvailable, and the active network must be of the given type ("wifi", "mobile").
     */
    public static boolean isNetworkAvailable(Context context, String typeName) {
        // typeName must be non-null, because equalsIgnoreCase is called on it; case is ignored, so
        // "wifi" matches a network whose type name is "WIFI".
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()
                && typeName.equalsIgnoreCase(networkInfo.getTypeName());
    }

    public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
            boolean indeter, boolean cancelFla) {
        // Null is returned and nothing is shown when checkStringNull rejects the text; message
        // itself must be non-null because its toString runs first.
        ProgressDialog dialog = null;
        if (!checkStringNull(message.toString())) {
            dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeter);
            dialog.setCancelable(cancelFla);
            dialog.show();
        }
        return dialog;
    }

    /** An amount in fen as yuan text with two decimals: 1250 gives "12.50". */
    public static String isRightMoveTwoBit(long amount) {
        // movePointLeft(2) already gives scale 2 (1250 becomes 12.50), so setScale(2) never
        // rounds; -5 gives "-0.05".
        return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2).toPlainString();
    }

    /** Yuan text as an amount in fen: "12.5" gives 1250. */
    public static long isLeftMoveTwoBit(String amount) {
        // longValue drops digits past the fen: "1.239" gives 123.9 and then 123; non-numeric text
        // throws NumberFormatException.
        return new BigDecimal(amount.trim()).movePointRight(2).longValue();
    }

    /** The ticket code that the order screen was offered by the server (saved by setShprefsTicketCode). */
    public static String getShprefsTicketCode(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(PREFS_TICKET_CODE, "");
    }

    public static void setShprefsTicketCode(Context context, String ticketCode) {
        // A null code is stored as empty text; commit writes before it returns, so a following get
        // sees the new value.
        context.getSharedPreferences(PREFS_NAME, 0).edit()
                .putString(PREFS_TICKET_CODE, ticketCode == null ? "" : ticketCode).commit();
    }

    /** The channel name of a pay channel id, as the payment screens compare it. */
    public static String getPayTypeByPayId(Context context, int payId) {
        String name;
        // Ids that are not listed, such as 3 or 6, return null without any resource lookup; payId
        // 7 returns the text of the string resource bbk_weixin.
        switch (payId) {
        case 1:
            name = "bbk_alipay";
            break;
        case 2:
            name = "bbk_uppay";
            break;
        case 4:
            name = "bbk_card";
            break;
        case 5:
            name = "bbk_game_card";
            break;
        case 7:
            name = "bbk_weixin";
            break;
        case 8:
            name = "bbk_tencent";
            break;
        default:
            return null;
        }
        return context.getString(ResourceUtil.getStringId(context, name));
    }

    /** The installed versionCode of a package, 0 when it is not installed. */
    public static int getVersion(Context context, String packageName) {
        // Any exception, including NameNotFoundException for a package that is not installed,
        // gives 0.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The id of this app's task, for ActivityManager.moveTaskToFront; 0 when none is found. */
    public static int getTaskActionId(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are checked, most recent first; the first whose base activity is in
        // this package wins.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity != null
                        && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                    return task.id;
                }
            }
        }
        return 0;
    }

    public static boolean isUploading() {
        return uploading;
    }

    public static void setUploading(boolean value) {
        uploading = value;
    }

    /**
     * The request signature "yid": the non-empty parameters sorted by name as "k=v" joined by "&",
     * followed by "&" and the MD5 of the key, all hashed with MD5 (lower-case hex).
     */
    public static String generateSignture(HashMap<String, String> params, String sk) {
        // Natural String order is case-sensitive, so the key "B" sorts before "a".
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // A rejected value drops its key too, so an empty parameter leaves the signature
            // unchanged.
            if (checkStringNull(value)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For {b=2, a=1} and key k, the text that is hashed is "a=1&b=2&" followed by md5(k).
            sb.append(key).append('=').append(value);
        }
        sb.append('&').append(md5(sk == null ? "" : sk));
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps each byte in 0..255: byte -1 prints "ff" instead of the int form
                // "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty string rather than an exception.
            return "";
        }
    }
}
