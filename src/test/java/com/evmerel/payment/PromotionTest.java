/*
 * Covers the promotions popup. paymentInitial asks SdkServer for the app's activities through
 * /vcoin/activity/query and lists them in an AlertDialog. A tap on a row opens
 * PaymentDetailsActivity, which shows the title from its intent at once and loads the body
 * afterwards. Each test gets a fresh application from FreshProcess.start and its own running
 * server.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.payment.payment.VivoPaymentManager;

import java.time.Duration;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sdkserver.RechargeRoutes;
import sdkserver.SdkServer;

/** paymentInitial shows the game's promotions; one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	private SdkServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = FreshProcess.start();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	private int id(String name) {
		// Ids are looked up by name at run time; getIdentifier gives 0 for a name it does not
		// know.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	@Test
	public void paymentInitialShowsThePromotionsAndOpensOne() throws Exception {
		// Registers one promotion, A1, for app-p; its title and body are the texts the popup and
		// the detail screen are expected to show.
		RechargeRoutes.promotion("app-p", "A1", "首充双倍", "首次充值送等额V钻", "活动期间首次充值可获赠等额V钻。");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		VivoPaymentManager.paymentInitial(game, "app-p", "key-p");
		// Advances the main looper by two seconds so that delayed tasks run before the wait for
		// the dialog begins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		FreshProcess.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("app-p", server.received("/vcoin/activity/query").get(0).get("appId"));
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = popup.findViewById(id("vivo_action_list"));
		assertEquals(1, list.getAdapter().getCount());
		// A click on content_layout of a freshly built row view does what a tap on that promotion
		// does.
		list.getAdapter().getView(0, null, list).findViewById(id("content_layout")).performClick();

		// started passes over any other screen the game started before the detail screen.
		Intent details = RechargeTest.started(game, PaymentDetailsActivity.class);
		assertEquals("A1", details.getStringExtra("activityId"));
		assertEquals("app-p", details.getStringExtra("appId"));
		PaymentDetailsActivity shown = Robolectric.buildActivity(PaymentDetailsActivity.class, details).setup().get();
		TextView title = shown.findViewById(id("vivo_action_detail_title"));
		assertEquals("首充双倍", title.getText().toString());
		// The title is checked right after setup, but the body is checked only once it is
		// non-empty, since it arrives later.
		FreshProcess.waitFor(() -> shown.contentView.getText().length() > 0);
		assertEquals("活动期间首次充值可获赠等额V钻。", shown.contentView.getText().toString());
	}
}
