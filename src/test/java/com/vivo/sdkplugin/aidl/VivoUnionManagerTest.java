/*
 * Checks two paths that run through VivoUnionManager in the game's own process: the listener
 * callbacks and the role report. The shared listener turns each callback into a short string in
 * told, so one assertion checks both the order and the arguments of everything heard. Each test
 * gets a fresh process, a running SdkServer and a new game activity. tearDown lets pending work
 * settle before it removes the listener and stops the server.
 */
package com.vivo.sdkplugin.aidl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.CoreRoutes;
import sdkserver.SdkServer;

/** A game's account listener and its role report, through VivoUnionManager. */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionManagerTest {
	private SdkServer server;
	private Activity game;
	private final List<String> told = new ArrayList<String>();
	private final OnVivoAccountChangedListener listener = new OnVivoAccountChangedListener() {
		public void onAccountRemove(boolean callResult) {
			told.add("remove " + callResult);
		}

		public void onAccountLogin(String userName, String nickName, String openId) {
			told.add("login " + userName + " " + nickName + " " + openId);
		}

		public void onAccountLoginCancled() {
			told.add("cancel");
		}
	};

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		server = SdkServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		// Also removes the listener when a test stopped before reaching its own unregister; the
		// second test never registers it at all.
		VivoAccountManager.getInstance(game).unRegistListener(listener);
		server.stop();
	}

	@Test
	public void loginCancelAndRemovalReachTheGamesListener() throws Exception {
		VivoUnionManager union = new VivoUnionManager(game);
		union.registVivoAccountChangeListener(listener);
		union.startLogin("app_1001");
		BBKAccountManager account = new BBKAccountManager(game);
		// By the time startLogin returns, it has stored the game's package and the app id.
		assertEquals(game.getPackageName(), account.getGamePackageName());
		assertEquals("app_1001", account.getAppId());

		// What the login screen stores and hands on when a login succeeds or is given up.
		account.setAccountNum("13800001111");
		account.setGameNickName("勇者");
		account.setOpenId("op_42");
		// These three calls are asserted right after with no wait, so the test expects each
		// callback to be delivered before its call returns. The login line is built from the
		// account number, nickname and openid set above.
		VivoMakeDiffUtil.startServiceSendGameInfo(game);
		VivoMakeDiffUtil.startServiceCancelLogin(game);
		VivoAccountManager.getInstance(game).removeAccount();
		assertEquals("[login 13800001111 勇者 op_42, cancel, remove true]", told.toString());

		// After this, a further cancel must not reach told, so its size stays at 3.
		union.unRegistVivoAccountChangeListener(listener);
		VivoMakeDiffUtil.startServiceCancelLogin(game);
		assertEquals(3, told.size());
	}

	@Test
	public void theRoleReportReachesTheServerWithTheRolesValues() throws Exception {
		// Without the plug-in APK the login runs in the game's process, and so does the report.
		new VivoUnionManager(game).startLogin("app_1001");
		// The server stores the role under this main openid.
		new BBKAccountManager(game).setmainOpenId("main_7");
		// Arguments map by position: role_9 to roleid, 30 to level, s1 to serviceArea, 勇者 to
		// roleName and 一区 to serviceAreaName, and the context's package becomes p_n.
		VivoUnionManager.vivoAccountreportRoleInfo("role_9", "30", "s1", "勇者", game, "一区");
		FreshProcess.waitFor(() -> CoreRoutes.ROLES.containsKey("main_7"));
		Map<String, String> role = CoreRoutes.ROLES.get("main_7");
		assertEquals("role_9", role.get("roleid"));
		assertEquals("30", role.get("level"));
		assertEquals("s1", role.get("serviceArea"));
		assertEquals("勇者", role.get("roleName"));
		assertEquals("一区", role.get("serviceAreaName"));
		assertEquals(game.getPackageName(), role.get("p_n"));
	}
}
