/*
 * Offers two ways to install a plugin APK. installSlient runs the package manager command and
 * judges the result from its output. showInstallAppDialog asks the user first and hands the path
 * to ApkInstallClickListener when they confirm.
 */
package com.evmerel.payment.util;

import android.app.AlertDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Installs a channel's plugin APK: silently through the package manager when the app may, else
 * through a dialog that opens the system installer.
 */
public class InstallHelper {

	/**
	 * Runs "pm install -r" on the APK.
	 *
	 * @return 0 when the package manager reports success, 1 otherwise
	 */
	public static int installSlient(String apkPath) {
		try {
			// The array form of exec keeps a path that contains spaces as one argument.
			Process process = Runtime.getRuntime().exec(new String[] { "pm", "install", "-r", apkPath });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder out = new StringBuilder();
			// All output lines are joined without separators, then searched for "Success".
			for (String line; (line = reader.readLine()) != null;) {
				out.append(line);
			}
			// Waits for the command to end; the result comes only from the text read above.
			process.waitFor();
			return out.toString().contains("Success") ? 0 : 1;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	public static void showInstallAppDialog(Context context, String apkPath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(ResourceUtil.getStringId(context, "bbk_install_plugin"));
		builder.setPositiveButton(ResourceUtil.getStringId(context, "bbk_submit"),
				new ApkInstallClickListener(apkPath, context));
		builder.setNegativeButton(ResourceUtil.getStringId(context, "bbk_cancel"), new DialogDismissListener());
		builder.show();
	}
}
