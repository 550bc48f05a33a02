/*
 * Checks the play-time reports sent to a local server, first from the static call in
 * VivoAccountManager and then when LocalService starts. Setup stores the game package and the main
 * open id that reports carry, and clears the server's list. Each report must carry that open id,
 * the saved login start time as s_t, and an end time e_t no earlier than the start.
 */
package com.vivo.sdkplugin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.sdkplugin.Utils.FunctionUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.CoreRoutes;
import sdkserver.SdkServer;

/** Play time is reported from the game's call and from LocalService's start. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeReportTest {
	private SdkServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = FreshProcess.start();
		server = SdkServer.start();
		BBKAccountManager account = new BBKAccountManager(app);
		account.setGamePackageName(app.getPackageName());
		account.setmainOpenId("main_8");
		CoreRoutes.PLAY_TIMES.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void reportPlayTimeAndLocalServiceSendTheTimePlayedSinceLogin() throws Exception {
		// With the start time zeroed, the call must send nothing.
		FunctionUtils.START_LOGIN_TIME_PARAM = 0;
		VivoAccountManager.reportPlayTimeInfo(app);
		// An absence cannot be awaited, so a fixed 300 ms gives any report time to arrive.
		Thread.sleep(300);
		assertTrue("nothing is reported before a login", CoreRoutes.PLAY_TIMES.isEmpty());

		FunctionUtils.setloginStartTime(app);
		long start = FunctionUtils.getloginStartTime(app);
		VivoAccountManager.reportPlayTimeInfo(app);
		FreshProcess.waitFor(() -> CoreRoutes.PLAY_TIMES.size() == 1);
		// Creating and starting the service once triggers the second report.
		Robolectric.buildService(LocalService.class).create().startCommand(0, 1);
		FreshProcess.waitFor(() -> CoreRoutes.PLAY_TIMES.size() == 2);

		for (Map<String, String> report : CoreRoutes.PLAY_TIMES) {
			assertEquals("main_8", report.get("openid"));
			assertEquals(String.valueOf(start), report.get("s_t"));
			assertTrue(Long.parseLong(report.get("e_t")) >= start);
		}
	}
}
