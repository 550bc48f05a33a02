/*
 * Shared setup and helpers for the login and registration screen tests. start resets the account
 * manager's statics, the login throttle and the protocol flag, then grants SMS permissions and
 * puts the game on top. It also sets the SIM state and device id and returns a running local
 * server. next waits for the intent an activity started and builds that screen from it, so tests
 * walk from screen to screen. view finds a view by its resource name.
 */
package com.vivo.sdkplugin.activity;

import static com.vivo.sdkplugin.accounts.FreshProcess.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import sdkserver.SdkServer;

/** The device and the game around the login and registration screens, for their tests. */
final class AccountScreens {
	/** The game's account listener: what the plug-in reported. */
	static final class Game implements OnVivoAccountChangedListener {
		/**
		 * Volatile because the plug-in can report from another thread while the test polls these
		 * fields.
		 */
		volatile String name, nickName, openId;
		volatile int cancels;

		public void onAccountRemove(boolean callResult) {
		}

		public void onAccountLogin(String userName, String nickName, String openId) {
			this.name = userName;
			this.nickName = nickName;
			this.openId = openId;
		}

		public void onAccountLoginCancled() {
			cancels++;
		}
	}

	static SdkServer start(boolean sim) throws Exception {
		Context app = FreshProcess.start();
		// lastTime is static, so without this a value set in an earlier test would carry over into
		// this one.
		LoginActivity.lastTime = 0;
		// Also static; it is set so the registration screens start with the protocol agreed.
		RegisterOneKeyActivity.mAgreeProtocal = true;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
				Manifest.permission.RECEIVE_SMS);
		// The game is the task on top, so the plug-in's screens open and report to it.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app.getPackageName(), "Game");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// sim chooses whether the device reports a ready SIM or none, for the flows that differ on
		// it.
		shadowOf(phone).setSimState(sim ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
		shadowOf(phone).setDeviceId("861234567890123");
		return SdkServer.start();
	}

	/** Runs the main thread's clock on by the given seconds (the screens' countdowns). */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The screen the given one starts next, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		final Intent[] started = new Intent[1];
		// Polls until the activity has started something; getNextStartedActivity consumes the
		// intent, so the array keeps it for the check.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// The started class name is the failure message, so a failure shows which screen came
		// instead.
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(cls.getName()));
		// setup creates, starts and resumes the screen with the intent it was started with.
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	static <T extends android.view.View> T view(Activity a, String id) {
		return a.findViewById(MResource.getIdByName(a, "id", id));
	}
}
