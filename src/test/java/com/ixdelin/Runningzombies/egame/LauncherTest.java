/*
 * Launches UnityPlayerActivity under Robolectric and checks its start-up state, its back-key
 * handling and the values it reports to the game. The back-key test reads otherClass's
 * exitRequests counter, which rises each time an exit is requested. DisplayADNotify decides
 * whether a back key press reaches that counter.
 */
package com.ixdelin.Runningzombies.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.WindowManager;

import com.gugame.othersdk.otherClass;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private UnityPlayerActivity start() {
		// setup() runs the activity through create, start and resume before it is returned.
		ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		return c.get();
	}

	@Test
	public void gameStartsFullScreenWithTheGameView() {
		UnityPlayerActivity activity = start();
		// Launching must have created the application instance and initialized otherClass.
		assertTrue(StartApplication.instance != null && otherClass.getInstance().initialized);
		assertTrue(activity.mUnityPlayer.getParent() != null);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(activity, UnityPlayerActivity.getInstance());
	}

	@Test
	public void backKeyAsksTheAdSdkToExitOnlyWhileTheAdFlagIsZero() {
		UnityPlayerActivity activity = start();
		int before = otherClass.getInstance().exitRequests;
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(before + 1, otherClass.getInstance().exitRequests);

		activity.DisplayADNotify("0");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(before + 1, otherClass.getInstance().exitRequests);

		activity.DisplayADNotify("1");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(before + 2, otherClass.getInstance().exitRequests);

		PayClass.getInstance().exit();
		// Idling the main looper lets the work posted by exit run before the count is read.
		ShadowLooper.idleMainLooper();
		assertEquals(before + 3, otherClass.getInstance().exitRequests);
	}

	@Test
	public void phoneInformationAndQueriesAnswerTheGame() {
		UnityPlayerActivity activity = start();
		UnityPlayer.sentMessages.clear();
		activity.PhoneBasicInformation();
		assertEquals(1, UnityPlayer.sentMessages.size());
		String msg = UnityPlayer.sentMessages.get(0);
		assertTrue(msg, msg.startsWith("UICommunicator/PhoneBaseInformation/"));
		// The fields after the last slash are split with limit -1, so trailing empty fields are
		// kept and there are always exactly five to check.
		String[] parts = msg.substring(msg.lastIndexOf('/') + 1).split(",", -1);
		assertEquals(5, parts.length);
		assertEquals("1", parts[3]);
		assertEquals("vivo", parts[4]);
		assertEquals("1", activity.VersionCode());
		assertTrue(UnityPlayerActivity.isOnline(activity));
		assertEquals(0, activity.DropFree());
		assertEquals(1, activity.QuitGameCtr());
	}
}
