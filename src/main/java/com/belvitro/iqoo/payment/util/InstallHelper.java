package com.belvitro.iqoo.payment.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Installs a payment plugin APK: silently through the package manager's shell command, or by
 * asking the user through the system installer.
 */
public class InstallHelper {

    /** Returns 0 when "pm install" succeeded, else its exit code. */
    public static int installSlient(String apkPath) {
        int result = -1;
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"pm", "install", "-r", apkPath});
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("InstallHelper", "install " + apkPath + " result=" + result);
        return result;
    }

    public static void showInstallAppDialog(Context context, String apkPath) {
        new AlertDialog.Builder(context)
                .setMessage(ResourceGetter.getStringResource(context, "bbk_install_fail"))
                .setPositiveButton(ResourceGetter.getStringResource(context, "bbk_submit"),
                        new InstallApkClickListener(apkPath, context))
                .setNegativeButton(ResourceGetter.getStringResource(context, "bbk_back"),
                        new DismissDialogClickListener())
                .show();
    }
}
