/*
 * Drives the game's login entry point against a local SDK server to check the plug-in's
 * self-update prompt. Setup grants phone-state access, fixes the device id and puts the game on
 * top as the running task, so the plug-in's screens open over it. The test records a login for
 * this device and publishes a newer plug-in build on the server. It then starts a login, dismisses
 * the prompt with its later button and checks that the login screen follows. A second login must
 * skip the prompt while still asking the server for the newest build.
 */
package com.vivo.sdkplugin.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import sdkserver.AccountRoutes;
import sdkserver.SdkServer;

/** The plug-in's own update prompt when the game starts a login without the plug-in installed. */
@RunWith(RobolectricTestRunner.class)
public class PluginPromptTest {
	/**
	 * The same value is the shadowed device id and the imei sent in the login post, which ties the
	 * server's login history to this device.
	 */
	private static final String IMEI = "860000000000001";
	private SdkServer server;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app.getPackageName(), "Game");
		// A single running task whose top activity is in the app's package, so code that reads the
		// foreground task sees the game on top.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		server = SdkServer.start();
		// The game is a bare Activity built through setup, so it is created, started and resumed;
		// its started intents are read back later.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pluginUpdatePromptThenQuietForThreeDays() throws Exception {
		// This device has logged in before, and the plug-in has a newer version.
		AccountRoutes.account("13800000009", "secret9");
		post("/v2/login", "account=13800000009&pwd=" + AccountRoutes.account("13800000009", "secret9").get("pwd") + "&imei=" + IMEI,
				"application/x-www-form-urlencoded");
		// The plug-in's package name with vercode 2 publishes a build the server treats as newer;
		// the body is a byte array, which post sends unchanged.
		post("/upapk/apk/publish?appName=com.vivo.sdkplugin&vercode=2&version=2.0&level=1&description=new", "apk".getBytes(),
				"application/octet-stream");

		new VivoUnionManager(game).startLogin("appid-1");
		Dialog[] prompt = new Dialog[1];
		// The prompt can appear only after the server answers, so the loop runs the main looper
		// until the latest dialog is showing and holds the install message view; the array hands
		// the dialog out of the lambda.
		FreshProcess.waitFor(() -> (prompt[0] = ShadowDialog.getLatestDialog()) != null && prompt[0].isShowing()
				&& prompt[0].findViewById(MResource.getIdByName(game, "id", "vivo_upgrade_install_message")) != null);
		TextView later = prompt[0].findViewById(MResource.getIdByName(game, "id", "vivo_upgrade_cancel"));
		assertEquals("稍后再说", later.getText().toString());
		assertEquals(game.getString(MResource.getIdByName(game, "string", "vivo_plugin_install_message")),
				((TextView) prompt[0].findViewById(MResource.getIdByName(game, "id", "vivo_upgrade_install_message"))).getText().toString());
		later.performClick();
		// Runs what the click queued on the main looper before the dialog state and the started
		// activity are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt[0].isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// A second login within three days goes straight to the login screen.
		new VivoUnionManager(game).startLogin("appid-1");
		Intent[] next = new Intent[1];
		FreshProcess.waitFor(() -> (next[0] = shadowOf(game).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		// Counts SelfUpdateDialog instances among every dialog shown in this test; exactly one
		// means the second login showed none.
		int prompts = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			prompts += d instanceof com.vivo.sdkplugin.SelfUpdateDialog ? 1 : 0;
		}
		assertEquals(1, prompts);
		// Both logins still queried the server for the newest build, so the three-day quiet holds
		// back the prompt and not the query.
		assertEquals(2, server.received("/upapk/apk/query").size());
	}

	/**
	 * Posts body to the local server: a byte array goes out unchanged and anything else as its
	 * UTF-8 string; any status but 200 fails the test.
	 */
	private void post(String path, Object body, String type) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", type);
		OutputStream out = c.getOutputStream();
		out.write(body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
	}
}
