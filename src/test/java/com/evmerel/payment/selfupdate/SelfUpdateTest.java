/*
 * Publishes version 2 of the payment module to the update server and runs CheckForUpdateTask from
 * a plain host activity. The tests check the offer dialog, the download and its install intent,
 * the refusal of a download whose md5 differs, and the host finishing when a level-3 offer is
 * turned down. setUp gives the telephony shadow a device id, mounts external storage and registers
 * space figures for it, so the download has a mounted directory with known space. offer() waits
 * until the task's dialog shows and returns the task, so the tests can press its buttons.
 */
package com.evmerel.payment.selfupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.evmerel.payment.PaymentActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The payment module's self-update against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
	/**
	 * The published package body; the installed file must match it byte for byte.
	 */
	private static final byte[] APK = "the payment module, version 2".getBytes();
	private SdkServer server;
	private Application app;
	private Activity host;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = FreshProcess.start();
		shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000017");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		// Registers StatFs figures for the storage path, so space queries on that directory get an
		// answer.
		ShadowStatFs.registerStats(storage, 10000, 10000, 10000);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	/** Publishes version 2 of this app's payment module on the update server. */
	private void publish(String level, String md5) throws Exception {
		// The description "new" is what the dialog later shows. The md5 parameter is added only
		// when one is given, so publish(level, null) leaves it out.
		String query = "appName=" + app.getPackageName() + "&vercode=2&version=2.0&level=" + level
				+ "&description=new" + (md5 == null ? "" : "&md5=" + md5);
		HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + "/upapk/apk/publish?" + query).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(APK);
		}
		// A failed publish stops the test here rather than during the offer.
		assertEquals(200, c.getResponseCode());
	}

	private CheckForUpdateTask offer() throws Exception {
		CheckForUpdateTask task = new CheckForUpdateTask(host, new PaymentActivityController(host));
		// An empty String array satisfies the task's varargs parameters.
		task.execute(new String[0]);
		FreshProcess.waitFor(() -> task.dialog != null && task.dialog.isShowing());
		assertTrue(task.dialog.isShowing());
		return task;
	}

	@Test
	public void anUpdateIsOfferedDownloadedCheckedAndInstalled() throws Exception {
		publish("1", null);
		CheckForUpdateTask task = offer();
		assertEquals("new", ((android.widget.TextView) task.dialog.findViewById(
				app.getResources().getIdentifier("message", "id", app.getPackageName()))).getText().toString());
		task.updateNowButton.performClick();
		Intent[] install = new Intent[1];
		// A one-element array holds the intent because the lambda can only use effectively final
		// variables. Each poll stores what it took, and the wait ends on the first started
		// activity.
		FreshProcess.waitFor(() -> (install[0] = shadowOf(host).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's data path names the downloaded file, and its bytes must equal APK. The host
		// finishes once the install screen is started.
		File apk = new File(install[0].getData().getPath());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		assertTrue(host.isFinishing());
	}

	@Test
	public void aDownloadWithAnotherMd5IsNotInstalled() throws Exception {
		// Published with an md5 other than the download's, so the update is not installed.
		publish("1", "0123456789abcdef0123456789abcdef");
		CheckForUpdateTask task = offer();
		task.updateNowButton.performClick();
		String error = app.getString(app.getResources().getIdentifier("bbk_download_file_error", "string", app.getPackageName()));
		// The error toast replaces the install, no activity is started and the host keeps running.
		FreshProcess.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(host).getNextStartedActivity());
		assertFalse(host.isFinishing());
	}

	@Test
	public void refusingAForcedUpdateFailsThePayment() throws Exception {
		publish("3", null);
		CheckForUpdateTask task = offer();
		// Pressing update-later on this level-3 offer finishes the host.
		task.updateLaterButton.performClick();
		assertTrue(host.isFinishing());
	}
}
