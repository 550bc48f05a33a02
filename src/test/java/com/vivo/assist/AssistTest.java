/*
 * Shows the floating assist button through VivoUnionManager after marking a login, then checks its
 * place and red dot, its removal, dragging with the kept coordinates, and the panel functions that
 * start their screens. setUp puts a four-item menu for the package name plus "_game" and a gift
 * count of 2 into CoreRoutes. It also removes any button left in AssistWindowManager's shared
 * instance. windows() reads the views added to the shadow window manager. show(), panel(), tap()
 * and find() use that list to reach the new button, the panel window that follows it and a
 * function by its title text.
 */
package com.vivo.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.assist.widget.AssistView;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;
import com.vivo.sdkplugin.activity.AccountPersonalCenterActivity;
import com.vivo.sdkplugin.activity.GameInfoMoreListActivity;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import sdkserver.CoreRoutes;
import sdkserver.SdkServer;

/** The floating assist button and its panel, from VivoUnionManager.showVivoAssitView after a login. */
@RunWith(RobolectricTestRunner.class)
public class AssistTest {
	private SdkServer server;
	private Activity game;
	private VivoUnionManager union;

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		server = SdkServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		String page = server.origin() + "/h5/page?name=";
		// Menu items carry ids and serial numbers; only the gift and news items link to pages on
		// this server.
		CoreRoutes.MENUS.put(game.getPackageName() + "_game", "[" + item("1004", 1, "攻略", "") + ","
				+ item("1002", 2, "礼包", page + "gift") + "," + item("1001", 3, "账号", "") + ","
				+ item("1006", 7, "新闻", page + "news") + "]");
		// The red dot check in the first test runs with this gift count set.
		CoreRoutes.GIFTS.put(game.getPackageName(), 2);
		// No button left over from another test: the manager keeps the first activity it was given.
		AssistWindowManager.getInstance(game).removeAssistButton();
		new BBKAccountManager(game).setLoginSuccess(true);
		union = new VivoUnionManager(game);
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		// Hiding and then idling lets the window removal finish before the routes are cleared and
		// the server stops.
		union.hideVivoAssitView(game);
		shadowOf(Looper.getMainLooper()).idle();
		CoreRoutes.MENUS.clear();
		CoreRoutes.GIFTS.clear();
		server.stop();
	}

	/**
	 * Builds one menu item's JSON by concatenation with no escaping, so names and links must not
	 * contain quotes.
	 */
	static String item(String id, int serialNum, String name, String link) {
		return "{\"id\":\"" + id + "\",\"serialNum\":\"" + serialNum + "\",\"name\":\"" + name
				+ "\",\"openType\":\"1\",\"link\":\"" + link + "\"}";
	}

	private List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** Shows the button; returns the new assist window (other screens' tests may leave theirs in the list). */
	private AssistView show() throws Exception {
		// A copy taken before showing, because the list may hold views left by other screens. Any
		// AssistView missing from the copy is new, and if there are several the last one wins.
		List<View> before = new ArrayList<View>(windows());
		union.showVivoAssitView(game);
		AssistView[] button = new AssistView[1];
		FreshProcess.waitFor(() -> {
			for (View v : windows()) {
				if (v instanceof AssistView && !before.contains(v)) {
					button[0] = (AssistView) v;
				}
			}
			return button[0] != null;
		});
		return button[0];
	}

	@Test
	public void showPlacesTheButtonWithTheRedDotAndHideRemovesIt() throws Exception {
		AssistView button = show();
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) button.getLayoutParams();
		// At the kept place (the config's place the first time), as the float config answer passed it on.
		assertEquals(AssistView.coordinateX, at.x);
		// The window's y is the kept coordinate plus 50, while x is the kept coordinate unchanged.
		assertEquals(AssistView.coordinateY + 50, at.y);
		assertEquals(View.VISIBLE, button.findViewById(MResource.getIdByName(game, "id", "float_window_notification_icon_right")).getVisibility());
		assertEquals(game.getPackageName() + "_game", server.received("/windows/config").get(0).get("packageName"));

		union.hideVivoAssitView(game);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(windows().contains(button));
	}

	@Test
	public void dragKeepsThePlaceAndSlidesOffNearTheEdge() throws Exception {
		AssistView button = show();
		long t = SystemClock.uptimeMillis();
		// Down at (300,400) and move to (200,450) put x at 200 minus half the width, so the
		// button's centre follows the finger.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 450, 0));
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) button.getLayoutParams();
		assertEquals(200 - button.getWidth() / 2, at.x);
		// Up at (100,500) stores x as 100 minus half the width. at is the live LayoutParams, so
		// at.y read afterwards is the window's y at that point, and the stored y must equal it.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
		BBKAccountManager kept = new BBKAccountManager(game);
		assertEquals(100 - button.getWidth() / 2, kept.getCoordinatex());
		assertEquals(at.y, kept.getCoordinatey());

		// Near the left edge it slides off after its 2 s delay.
		FreshProcess.waitFor(() -> ((WindowManager.LayoutParams) button.getLayoutParams()).x < 0);
	}

	@Test
	public void panelOpensBesideTheButtonAndItsFunctionsStartTheirScreens() throws Exception {
		AssistView button = show();
		// The click opens the panel, which is added as the window right after the button.
		button.performClick();
		View panel = panel();
		assertTrue(panel != null && panel != button);

		// Tapping a function closes the panel, which is why tap reopens it before each later
		// title.
		assertEquals(GameInfoMoreListActivity.class.getName(), tap(button, "攻略").getComponent().getClassName());
		assertFalse(windows().contains(panel));
		Intent gift = tap(button, "礼包");
		assertEquals(AccountAssistWebViewActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals("礼包", gift.getStringExtra("tab"));
		// The news item's tab extra carries a suffix after its name, and its link becomes
		// AccountAssistWebViewActivity.defaulturl.
		assertEquals("新闻/6", tap(button, "新闻").getStringExtra("tab"));
		assertEquals(server.origin() + "/h5/page?name=news", AccountAssistWebViewActivity.defaulturl);
		// This title is not among the configured menu names, yet it still starts the personal
		// centre.
		assertEquals(AccountPersonalCenterActivity.class.getName(), tap(button, "个人中心").getComponent().getClassName());
	}

	/** The panel window: the one added after the button. */
	private View panel() {
		List<View> w = windows();
		int i = w.indexOf(AssistWindowManager.getInstance(game).assistButton);
		// Returns null when the button is not in the list or is the last window.
		return i >= 0 && i + 1 < w.size() ? w.get(i + 1) : null;
	}

	/** Opens the panel if needed, taps the function with that title and returns the screen it starts. */
	private Intent tap(AssistView button, String title) {
		if (panel() == null) {
			button.performClick();
		}
		View f = find(panel(), title);
		((View) f.getParent()).performClick();
		return shadowOf(game).getNextStartedActivity();
	}

	/**
	 * Searches depth first in child order and returns the first text view whose text matches
	 * exactly, or null.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
