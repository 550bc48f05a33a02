/*
 * Drives the assist web view activity opened on the gift tab under Robolectric against a local
 * SdkServer. It checks the loaded address, title, login cookies, nav-bar buttons, the
 * "vivoaccount" JavaScript bridge and the back key. setUp must store the open id, token and static
 * gift address before the test builds the activity, because the assertions read their effects
 * right after setup.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.md5.Wave;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import sdkserver.SdkServer;

/** The assist web view as the panel's gift command opens it. */
@RunWith(RobolectricTestRunner.class)
public class AssistWebViewTest {
	/**
	 * Started fresh for each test; its origin builds every expected URL, and it records requests
	 * by path for the bridge checks.
	 */
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		FreshProcess.start();
		server = SdkServer.start();
		BBKAccountManager account = new BBKAccountManager(RuntimeEnvironment.getApplication());
		account.setmainOpenId("openid-7");
		account.setMainToken("token-7");
		// The address the float config answer gave for the gift function.
		AccountAssistWebViewActivity.gifturl = server.origin() + "/h5/page?name=gift";
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	@Test
	public void giftTabLoadsWithSignedCookiesNavBarBridgeAndBack() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAssistWebViewActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tab", "礼包");
		AccountAssistWebViewActivity page = Robolectric.buildActivity(AccountAssistWebViewActivity.class, intent).setup().get();
		WebView web = page.findViewById(MResource.getIdByName(page, "id", "webview"));
		ShadowWebView shadow = shadowOf(web);
		// The static gift address with the version query appended exactly as written; the load
		// check and the cookie lookup both depend on this exact string.
		String url = server.origin() + "/h5/page?name=gift?vercode=apk_2.0.08";
		assertEquals(url, shadow.getLastLoadedUrl());
		assertEquals("礼包", ((TextView) page.findViewById(MResource.getIdByName(page, "id", "title"))).getText().toString());
		String cookies = CookieManager.getInstance().getCookie(url);
		// The cookie string is the failure message; n and r must hold the values from setUp, while
		// s only has to be present.
		assertTrue(cookies, cookies.contains("n=openid-7") && cookies.contains("r=token-7") && cookies.contains("s="));

		// The nav bar: back, forward, refresh, home.
		shadow.pushEntryToHistory(url);
		// Two history entries give back and forward something to act on; each click must call
		// goBack or goForward once, and home reloads the gift address.
		shadow.pushEntryToHistory(server.origin() + "/h5/page?name=other");
		click(page, "webview_backward_portrait_layout");
		click(page, "webview_forward_portrait_layout");
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());
		click(page, "webview_home_portrait_layout");
		assertEquals(url, shadow.getLastLoadedUrl());

		// The page's JS bridge.
		AccountAssistWebViewActivity.JsInterface js = (AccountAssistWebViewActivity.JsInterface) shadow.getJavascriptInterface("vivoaccount");
		js.clipboard("GIFT-CODE-1");
		assertEquals("GIFT-CODE-1", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		js.toast("领取成功");
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Wave.getM2(new ArrayList<String>(Arrays.asList("a", "b"))), js.SignKey(new String[] {"a", "b"}));
		js.updateGift();
		// updateGift posts off the test thread, so the test waits for exactly one gameDynamic
		// request before reading its openid.
		FreshProcess.waitFor(() -> server.received("/clientRequest/gameDynamic").size() == 1);
		assertEquals("openid-7", server.received("/clientRequest/gameDynamic").get(0).get("openid"));
		// reload comes on the bridge's own thread; the page loads on the main thread.
		web.loadUrl("about:blank");
		// reload called from another thread must not load directly: the URL stays about:blank
		// until the main looper idles and the posted load runs.
		Thread bridge = new Thread(js::reload);
		bridge.start();
		bridge.join();
		assertEquals("about:blank", shadow.getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, shadow.getLastLoadedUrl());

		// Back goes back in the page first.
		web.loadUrl(server.origin() + "/h5/page?name=detail");
		shadow.pushEntryToHistory(server.origin() + "/h5/page?name=detail");
		// With a page in history, back returns true and is the second goBack after the nav bar's,
		// instead of finishing.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
	}

	private static void click(AccountAssistWebViewActivity page, String id) {
		page.findViewById(MResource.getIdByName(page, "id", id)).performClick();
	}
}
