/*
 * Tests the update flow. A test publishes a new APK, and sometimes a patch, by posting raw bytes
 * to the server, runs VivoMakeDiffUtil.checkUpdate, and waits until the listener learns whether a
 * dialog was shown. It then clicks the dialog's buttons, found by resource name. Outcomes are read
 * from what follows: the installer intent and the file it points to, toasts, the dialog's progress
 * text and buttons, saved preferences, and the activity finishing. setUp gives every test an
 * installed APK holding OLD_APK, mounted external storage and the download folder, so the patch
 * and md5 checks have real bytes to work on.
 */
package com.vivo.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.upgrade.utils.SharePreferenceManager;
import com.vivo.upgrade.utils.Util;

import io.sigpipe.jbsdiff.Diff;

import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;

import sdkserver.SdkServer;

/** The app's update check as the login screen starts it (VivoMakeDiffUtil.checkUpdate), against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final byte[] OLD_APK = "the installed app, version 1".getBytes();
	private static final byte[] NEW_APK = "the new app, version 2, with more in it".getBytes();

	private SdkServer server;
	private Activity login;
	private final Listener listener = new Listener();

	static final class Listener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
		/**
		 * Volatile because the callbacks may run on another thread while waitFor reads these
		 * fields; null means showUpdateDialog has not been called yet.
		 */
		volatile Boolean shown;
		volatile int dismissed;

		public void onUpdateDialogDismiss() {
			dismissed++;
		}

		public void showUpdateDialog(boolean isNeedUpdate) {
			shown = isNeedUpdate;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Clears the static instance held in mManger, so that each test gets a new
		// SharePreferenceManager rather than one built during an earlier test.
		Field prefs = SharePreferenceManager.class.getDeclaredField("mManger");
		prefs.setAccessible(true);
		prefs.set(null, null);
		server = SdkServer.start();
		login = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The downloaded file is expected in this folder, so the folder has to exist.
		new File(Util.APK_PATH).getParentFile().mkdirs();
		File installed = new File(login.getFilesDir(), "base.apk");
		Files.write(installed.toPath(), OLD_APK);
		// Points the package's sourceDir at base.apk, so the app reads OLD_APK as its installed
		// APK.
		shadowOf(login.getPackageManager()).getInternalMutablePackageInfo(login.getPackageName()).applicationInfo.sourceDir = installed.getPath();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	private void space(boolean enough) {
		// 1000 blocks in all, with either every block or none of them free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, enough ? 1000 : 0, enough ? 1000 : 0);
	}

	private void publish(int level, String md5) throws Exception {
		// vercode 2 is compared with the installed version code, which the query sends as 1.
		post("/upapk/apk/publish?appName=" + login.getPackageName() + "&vercode=2&version=2.0&level=" + level
				+ "&description=notes" + (md5 == null ? "" : "&md5=" + md5), NEW_APK);
	}

	private Dialog check() throws Exception {
		VivoMakeDiffUtil.checkUpdate(login, listener);
		FreshProcess.waitFor(() -> listener.shown != null);
		// Returns the dialog only when the listener heard true; otherwise returns null.
		return listener.shown ? ShadowDialog.getLatestDialog() : null;
	}

	private TextView view(Dialog d, String id) {
		return (TextView) d.findViewById(MResource.getIdByName(login, "id", id));
	}

	private Intent installer() throws Exception {
		Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so the lambda keeps it in the array for the
		// return.
		FreshProcess.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		return started[0];
	}

	@Test
	public void noUpdateShowsNoDialog() throws Exception {
		assertNull(check());
		assertFalse(listener.shown);
		assertEquals(1, server.received("/upapk/apk/query").size());
		// With nothing published, the query still goes out, carrying the installed version code.
		assertEquals("1", server.received("/upapk/apk/query").get(0).get("verCode"));
	}

	@Test
	public void normalUpdateDownloadsChecksAndInstalls() throws Exception {
		space(true);
		publish(1, null);
		Dialog dialog = check();
		assertTrue(dialog.isShowing());
		// The dialog shows the published version 2.0 and the description.
		assertEquals("版本号：2.0", view(dialog, "vivo_upgrade_version").getText().toString());
		assertEquals("notes", view(dialog, "vivo_upgrade_message").getText().toString());

		view(dialog, "vivo_upgrade_ok").performClick();
		Intent install = installer();
		File apk = new File(install.getData().getPath());
		// The installer is pointed at a file in Util.APK_PATH's folder that holds exactly the
		// published bytes.
		assertEquals(new File(Util.APK_PATH).getCanonicalPath(), apk.getParentFile().getCanonicalPath());
		assertArrayEquals(NEW_APK, Files.readAllBytes(apk.toPath()));
		assertFalse(dialog.isShowing());
		assertEquals(1, listener.dismissed);
	}

	@Test
	public void laterIsQuietForTheDayAndSevenDayBoxIsKept() throws Exception {
		publish(1, null);
		Dialog dialog = check();
		((CheckBox) view(dialog, "vivo_upgrade_no_more_warning")).setChecked(true);
		view(dialog, "vivo_upgrade_cancel").performClick();
		// Runs the work the click posted to the main thread before the dialog and preferences are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(SharePreferenceManager.getInstance().getBoolean("com.vivo.upgrade.ikey.KEY_NO_NOTICE_IN_SEVEN", false));

		listener.shown = null;
		// The second check still queries the server, as the count of two shows, yet it shows no
		// dialog.
		assertNull(check());
		assertEquals(2, server.received("/upapk/apk/query").size());
	}

	@Test
	public void wrongMd5IsNotInstalled() throws Exception {
		space(true);
		// A published md5 that NEW_APK's bytes do not have, so the check after the download fails
		// and nothing is installed.
		publish(1, "0123456789abcdef0123456789abcdef");
		view(check(), "vivo_upgrade_ok").performClick();
		FreshProcess.waitFor(() -> "安装包校验失败，无法安装".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void patchIsAppliedToTheInstalledApk() throws Exception {
		space(true);
		publish(1, null);
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		// A bsdiff patch from OLD_APK to NEW_APK; lowMd5 ties it to the installed bytes set up in
		// setUp.
		Diff.diff(OLD_APK, NEW_APK, patch);
		post("/upapk/apk/patch?appName=" + login.getPackageName() + "&lowMd5=" + md5(OLD_APK), patch.toByteArray());

		view(check(), "vivo_upgrade_ok").performClick();
		File apk = new File(installer().getData().getPath());
		assertTrue(apk.getName().endsWith(".apk"));
		// Applying the patch to the installed bytes gives exactly NEW_APK.
		assertArrayEquals(NEW_APK, Files.readAllBytes(apk.toPath()));
		// The file requested is a .zip, the patch, rather than the full APK.
		assertTrue(server.received("/upapk/apk/file").get(0).get("name").endsWith(".zip"));
	}

	@Test
	public void brokenPatchIsNotInstalled() throws Exception {
		space(true);
		publish(1, null);
		// The patch is offered for the installed APK but cannot be applied, so the result fails
		// the same check as a wrong md5.
		post("/upapk/apk/patch?appName=" + login.getPackageName() + "&lowMd5=" + md5(OLD_APK), "not a patch".getBytes());

		view(check(), "vivo_upgrade_ok").performClick();
		FreshProcess.waitFor(() -> "安装包校验失败，无法安装".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void refusedForcedUpdateExitsAndTellsTheGame() throws Exception {
		publish(3, null);
		Dialog dialog = check();
		// Level 3 gives a dialog that cannot be cancelled, and its cancel button reads 退出.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("退出", view(dialog, "vivo_upgrade_cancel").getText().toString());

		// Without the plug-in APK the game's own listener hears the cancelled login.
		int[] cancels = new int[1];
		FreshProcess.start();
		VivoAccountManager.getInstance(login).registeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String name, String nickName, String openId) {
			}

			public void onAccountLoginCancled() {
				cancels[0]++;
			}

			public void onAccountRemove(boolean result) {
			}
		});
		view(dialog, "vivo_upgrade_cancel").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Refusing the forced update cancels the login exactly once and finishes the activity.
		assertEquals(1, cancels[0]);
		assertTrue(login.isFinishing());
	}

	@Test
	public void twoChecksInARowShowTheDialogOnce() throws Exception {
		// The single-pay chooser starts two checks at once; the one that ends first shows the dialog.
		publish(1, null);
		Listener second = new Listener();
		VivoMakeDiffUtil.checkUpdate(login, listener);
		VivoMakeDiffUtil.checkUpdate(login, second);
		FreshProcess.waitFor(() -> listener.shown != null && second.shown != null);
		// Both values were autoboxed through Boolean.valueOf, which always returns Boolean.TRUE or
		// Boolean.FALSE, so comparing references here compares values: exactly one of the two
		// checks showed the dialog.
		assertTrue(listener.shown != second.shown);
	}

	@Test
	public void noSpaceAndNoNetworkSayWhyAndOfferARetry() throws Exception {
		space(false);
		publish(1, null);
		Dialog dialog = check();
		view(dialog, "vivo_upgrade_ok").performClick();
		// With no free space the download does not start; the progress line says so, and the
		// button offers a new download.
		FreshProcess.waitFor(() -> "存储空间不足，无法下载".equals(view(dialog, "vivo_upgrade_update_dialog_download_progress").getText().toString()));
		assertEquals("重新下载", view(dialog, "vivo_upgrade_ok").getText().toString());
		assertTrue(view(dialog, "vivo_upgrade_ok").isEnabled());

		space(true);
		server.stop();
		// Space is back but the server is down, so this try fails on the network, and the dialog
		// stays open offering a retry.
		view(dialog, "vivo_upgrade_ok").performClick();
		FreshProcess.waitFor(() -> "下载失败，请检查网络".equals(view(dialog, "vivo_upgrade_update_dialog_download_progress").getText().toString()));
		assertEquals("重试", view(dialog, "vivo_upgrade_ok").getText().toString());
		assertTrue(dialog.isShowing());
		// A new server, so that tearDown has a running one to stop.
		server = SdkServer.start();
	}

	private void post(String path, byte[] body) throws Exception {
		// Publishes straight to the server rather than through the app's own HTTP code, and
		// requires a 200 in reply.
		HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
		assertEquals(200, c.getResponseCode());
	}

	private static String md5(byte[] data) throws Exception {
		// Pads the hex to 32 characters. A digest that starts with a zero byte gives BigInteger
		// fewer than 32 digits, and the leading spaces added by %32s become zeros.
		return String.format("%32s", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16)).replace(' ', '0');
	}
}
