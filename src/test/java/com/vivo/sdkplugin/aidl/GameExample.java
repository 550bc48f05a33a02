package com.vivo.sdkplugin.aidl;

import android.app.Activity;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.CoreRoutes;
import sdkserver.SdkServer;

/**
 * The README's example (not one of the tests): a game calls the plug-in through VivoUnionManager,
 * under Robolectric, against the server stand-in. Run it with
 * mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() throws Exception {
		FreshProcess.start();
		SdkServer server = SdkServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		// 1. The game listens for the account.
		VivoUnionManager union = new VivoUnionManager(game);
		union.registVivoAccountChangeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String userName, String nickName, String openId) {
				System.out.println("game: logged in as " + userName + " (" + nickName + "), openid " + openId);
			}

			public void onAccountLoginCancled() {
				System.out.println("game: login cancelled");
			}

			public void onAccountRemove(boolean callResult) {
				System.out.println("game: account removed");
			}
		});

		// 2. It starts the login. Without the plug-in APK the SDK checks the plug-in's version first.
		union.startLogin("appid-1001");
		FreshProcess.waitFor(() -> server.received("/upapk/apk/query").size() == 1);
		System.out.println("plug-in: version check sent, login runs in the game's process");

		// The login screen stores the account and hands the result on, as LoginActivity does.
		BBKAccountManager account = new BBKAccountManager(game);
		account.setAccountNum("13800001111");
		account.setGameNickName("勇者");
		account.setOpenId("op_42");
		account.setmainOpenId("main_42");
		VivoMakeDiffUtil.startServiceSendGameInfo(game);

		// 3. It reports the player's role.
		VivoUnionManager.vivoAccountreportRoleInfo("role_9", "30", "s1", "勇者", game, "一区");
		FreshProcess.waitFor(() -> CoreRoutes.ROLES.containsKey("main_42"));
		System.out.println("server: role of main_42 = " + CoreRoutes.ROLES.get("main_42"));
		server.stop();
	}
}
