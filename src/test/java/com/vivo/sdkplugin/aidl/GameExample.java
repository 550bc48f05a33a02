/*
 * Drives one player session from start to finish. It starts a fresh process and a running
 * SdkServer, creates an account the server knows, logs in, lets the game's listener hear the
 * login, and sends a role report that the server records. The listener is registered before
 * startLogin so that the login result has somewhere to go. The role is read back under the main
 * openid that the login left in BBKAccountManager. Each stage waits with FreshProcess.waitFor
 * before the next one, because the login and the report finish after the calls that start them
 * have returned.
 */
package com.vivo.sdkplugin.aidl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import sdkserver.AccountRoutes;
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
		Context app = FreshProcess.start();
		SdkServer server = SdkServer.start();
		// The player's account on the server; the device has no SIM and the game is the task on top.
		AccountRoutes.account("13800001111", "secret1");
		// Robolectric's shadow makes getSimState report SIM_STATE_ABSENT for the rest of this run.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app.getPackageName(), "Game");
		// The shadow ActivityManager returns this one-entry list from getRunningTasks, so the
		// game's package, with activity Game, appears as the top task.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener below store its message, since it can
		// only capture effectively final locals.
		final String[] heard = new String[1];

		// 1. The game listens for the account.
		VivoUnionManager union = new VivoUnionManager(game);
		union.registVivoAccountChangeListener(new OnVivoAccountChangedListener() {
			public void onAccountLogin(String userName, String nickName, String openId) {
				heard[0] = "game: logged in as " + userName + " (" + nickName + "), openid " + openId;
			}

			public void onAccountLoginCancled() {
				System.out.println("game: login cancelled");
			}

			public void onAccountRemove(boolean callResult) {
				System.out.println("game: account removed");
			}
		});

		// 2. It starts the login. Without the plug-in APK the SDK checks the plug-in's version first,
		// then opens the login screen, where the player types the account and password and taps login.
		union.startLogin("appid-1001");
		// peekNextStartedActivity looks without consuming, so the intent is still there for
		// getNextStartedActivity below.
		FreshProcess.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		System.out.println("plug-in: version check sent, login runs in the game's process");
		// Building LoginActivity from the consumed intent hands it the extras that startLogin put
		// there, as if Android had started it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		((TextView) login.findViewById(MResource.getIdByName(login, "id", "account_num_input"))).setText("13800001111");
		((TextView) login.findViewById(MResource.getIdByName(login, "id", "account_password_input"))).setText("secret1");
		// The wait below ends only once onAccountLogin has filled heard[0].
		login.findViewById(MResource.getIdByName(login, "id", "account_login")).performClick();
		FreshProcess.waitFor(() -> heard[0] != null);
		System.out.println(heard[0]);

		// 3. It reports the player's role.
		VivoUnionManager.vivoAccountreportRoleInfo("role_9", "30", "s1", "勇者", game, "一区");
		// The server keys the role under this openid, which is read from what the login saved.
		String openId = new BBKAccountManager(game).getmainOpenId();
		FreshProcess.waitFor(() -> CoreRoutes.ROLES.containsKey(openId));
		System.out.println("server: role of " + openId + " = " + CoreRoutes.ROLES.get(openId));
		server.stop();
	}
}
