/*
 * installApk hands an existing file to the system installer in a new task; installSilent runs pm
 * install -r in a child process and waits for it to end.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs a downloaded APK: through the system installer, or silently with pm on the maker's own
 * phones.
 */
public class PackageUtils {
    private static final String TAG = "Upgrade.PackageUtils";

    public static void installApk(Context context, String path) {
        File apk = new File(path);
        // A missing file is only logged; the caller gets no signal.
        if (!apk.exists()) {
            DebugLog.e(TAG, "installApk: no file " + path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void installSilent(Context context, String path) {
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"pm", "install", "-r", path});
            // waitFor blocks until pm ends; its exit code is only logged.
            DebugLog.i(TAG, "installSilent exit " + process.waitFor());
        } catch (Exception e) {
            DebugLog.e(TAG, "installSilent failed", e);
        }
    }
}
