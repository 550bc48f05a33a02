/*
 * Each test starts SdkServer, builds a live game Activity and registers a listener that records
 * every payResult as transNo, success, code and msg. A test calls VivoUnionManager, builds the
 * PaymentActivity it asked for with checkout, and waits with waitFor, which idles the main looper
 * between polls. Assertions read the recorded results, the requests the server received and
 * SinglePayRoutes' state.
 */
package com.belvitro.iqoo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.weixin.VivoWXPayEntryActivity;
import com.evmerel.payment.payment.OnVivoSinglePayResultListener;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;
import sdkserver.SinglePayRoutes;

/** Single payment as a game calls it through VivoUnionManager, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SinglePaymentTest {
	private SdkServer server;
	private Application app;
	private Activity game;
	private VivoUnionManager union;
	/**
	 * One entry per payResult, in call order; tests read entry 0 and clear the list between
	 * payments.
	 */
	private final List<String[]> results = new ArrayList<String[]>();
	private final OnVivoSinglePayResultListener listener = new OnVivoSinglePayResultListener() {
		public void payResult(String transNo, boolean success, String code, String msg) {
			results.add(new String[] {transNo, String.valueOf(success), code, msg});
		}
	};

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		union = new VivoUnionManager(game);
		union.initVivoSinglePayment(game, listener);
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		union.cancelVivoSinglePayment(listener);
		// Reset because alipayReportsUnpaidAndChecksThePaidAnswersSignature turns it on; otherwise
		// later tests would get paid answers.
		PayTask.answerPayments(false);
		server.stop();
	}

	private static Bundle order(String transNo) {
		Bundle b = new Bundle();
		b.putString("transNo", transNo);
		b.putString("signature", "5f0c1d2e3a4b");
		b.putString("useMode", "00");
		b.putString("productName", "金币");
		b.putString("productDes", "100金币");
		b.putString("userId", "u1001");
		b.putDouble("price", 6.0);
		return b;
	}

	/** Installs an app: the plug-in that singlePayment hands the checkout to, or WeChat. */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = 30;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void installPlugin() {
		install("com.vivo.sdkplugin");
	}

	/** Opens the checkout that VivoUnionManager asked for, with the intent's bundle. */
	private ActivityController<PaymentActivity> checkout(Bundle direct) {
		union.singlePaymentDirectly(game, direct);
		return checkout();
	}

	private ActivityController<PaymentActivity> checkout() {
		// Robolectric only records started activities; getNextStartedActivity removes the intent
		// from the queue, so each call consumes one start.
		Intent sent = shadowOf(app).getNextStartedActivity();
		// If nothing was started, sent is null and this line throws instead of reaching the
		// assertion.
		assertTrue(sent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
		return Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtras(sent.getExtras())).setup();
	}

	private void waitFor(BooleanSupplier done) throws Exception {
		// Checks the condition first; then each round asserts the 20 s deadline, runs pending
		// main-looper work and sleeps 20 ms. A condition already true returns without idling.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The card status is polled every 20 s: wake the poller from its sleep.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				for (StackTraceElement e : t.getStackTrace()) {
					if (e.getMethodName().equals("detectCardPayResult")) {
						// Interrupted on every round, so each wait ends within about 20 ms: six
						// status queries 20 s apart would run far past the 20 s deadline.
						t.interrupt();
					}
				}
			}
		}
	}

	/**
	 * Waits for the first result and returns entry 0; calling it several times in one assertion
	 * returns the same entry each time.
	 */
	private String[] heard() throws Exception {
		waitFor(() -> !results.isEmpty());
		return results.get(0);
	}

	@Test
	public void chooserPutsLastChannelFirstAndBackCancels() throws Exception {
		installPlugin();
		// singlePayment hands the checkout to the plug-in, so installPlugin comes first; the
		// singlePaymentDirectly tests install nothing.
		union.singlePayment(game, order("T100"));
		PaymentActivity pay = checkout().get();
		// The chooser rows are filled later, so the test waits until the third one exists.
		waitFor(() -> pay.payTypeThirdView != null);
		assertEquals("支付宝", pay.payTypeFirstView.getText().toString());
		assertEquals("充值卡", pay.payTypeThirdView.getText().toString());
		((android.view.View) pay.payTypeThirdView.getParent()).performClick();
		assertEquals(CardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Back on the checkout while the card form is open ends the payment as cancelled: T100,
		// false, 6001.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		String[] r = heard();
		assertEquals("[T100, false, 6001]", java.util.Arrays.toString(new String[] {r[0], r[1], r[2]}));
		assertTrue(pay.isFinishing());
		// The card order was never submitted, so the server refuses to void it: three tries.
		waitFor(() -> server.received("/pay/voidOrder").size() == 3);

		// A second order in the same test: the card, used last, now heads the chooser.
		union.singlePayment(game, order("T101"));
		PaymentActivity again = checkout().get();
		waitFor(() -> again.payTypeFirstView != null);
		assertEquals("充值卡", again.payTypeFirstView.getText().toString());
	}

	@Test
	public void refusesIncompleteBundlesBeforeSending() throws Exception {
		installPlugin();
		// Each required key is dropped once, giving five orders T2transNo to T2price; with the
		// free order below, six results are expected.
		String[] keys = {"transNo", "signature", "productName", "userId", "price"};
		for (String key : keys) {
			Bundle b = order("T2" + key);
			b.remove(key);
			union.singlePayment(game, b);
			// Each refused order still starts a checkout; building it consumes the intent and lets
			// the refusal reach the listener.
			checkout();
		}
		Bundle free = order("T2free");
		free.putDouble("price", 0);
		union.singlePayment(game, free);
		checkout();
		waitFor(() -> results.size() == keys.length + 1);
		for (String[] r : results) {
			// All six refusals report success false with code 1000, the price of 0 included.
			assertEquals("false 1000", r[1] + " " + r[2]);
		}
		for (SdkServer.Request r : server.requests) {
			// No request under /pay/ reached the server, so every order was refused before
			// anything was sent.
			assertFalse(r.path, r.path.startsWith("/pay/"));
		}
	}

	private Bundle direct(String transNo, int type) {
		Bundle b = order(transNo);
		// mPaymentType picks the channel without the chooser: the tests use 1 with useWeixinPay
		// for WeChat and 2 for Alipay.
		b.putInt("mPaymentType", type);
		b.putBoolean("useWeixinPay", type == 1);
		return b;
	}

	@Test
	public void alipayReportsUnpaidAndChecksThePaidAnswersSignature() throws Exception {
		union.singlePaymentDirectly(game, direct("T300", 2));
		checkout();
		// With answerPayments off, Alipay comes back unpaid: false 6001.
		assertEquals("false 6001", heard()[1] + " " + heard()[2]);
		// orderFrom marks the channel of a submitted order: 1 here, 7 in the WeChat test, 4 in the
		// card test.
		assertEquals("1", server.received("/pay/submitOrder").get(0).get("orderFrom"));

		results.clear();
		PayTask.answerPayments(true);
		union.singlePaymentDirectly(game, direct("T301", 2));
		checkout();
		// The paid answer carries the merchant's signature, not Alipay's, so the check refuses it.
		assertEquals("false", heard()[1]);
		voided("T301");
	}

	/** Waits until the failed order transNo is voided, so that no request of this test reaches the next one. */
	private void voided(String transNo) throws Exception {
		waitFor(() -> "void".equals(SinglePayRoutes.ORDERS.get(transNo).get("state")));
	}

	@Test
	public void realNameGateAsksForTheFormBeforePaying() throws Exception {
		SinglePayRoutes.realNameRequired = true;
		ActivityController<PaymentActivity> c = checkout(direct("T350", 2));
		Intent[] form = new Intent[1];
		// Held in an array because getNextStartedActivity removes the intent from the queue and
		// the lambda cannot assign a local.
		waitFor(() -> (form[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(com.vivo.sdkplugin.activity.VivoUserInfoActivity.class.getName(), form[0].getComponent().getClassName());
		assertTrue(form[0].getBooleanExtra("isSinglePay", false));
		assertTrue(server.received("/pay/submitOrder").isEmpty());
		// Returning RESULT_OK from the form lets the checkout go on, and one order is then
		// submitted.
		shadowOf(c.get()).receiveResult(form[0], Activity.RESULT_OK, new Intent());
		waitFor(() -> server.received("/pay/submitOrder").size() == 1);
		voided("T350");
	}

	@Test
	public void wechatHandsTheOrderToWechatAndReportsItsAnswer() throws Exception {
		ActivityController<PaymentActivity> c = checkout(direct("T399", 1));
		// WeChat is not installed yet, so the direct WeChat payment of T399 ends with 111.
		assertEquals("T399 false 111", heard()[0] + " " + heard()[1] + " " + heard()[2]);

		results.clear();
		install("com.tencent.mm");
		union.singlePaymentDirectly(game, direct("T400", 1));
		c = checkout();
		// T399's order was submitted too, so T400's is the second one, read at index 1 below.
		waitFor(() -> server.received("/pay/submitOrder").size() == 2);
		assertEquals("7", server.received("/pay/submitOrder").get(1).get("orderFrom"));
		Intent[] toWechat = new Intent[1];
		waitFor(() -> (toWechat[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(app.getPackageName() + ".wxapi.WXSPayEntryActivity", toWechat[0].getComponent().getClassName());
		assertNotNull(app.getPackageManager().resolveActivity(toWechat[0], 0));
		// Building VivoWXPayEntryActivity with that intent plays WeChat's return, which here
		// reports T400 unpaid.
		Robolectric.buildActivity(VivoWXPayEntryActivity.class, toWechat[0]).setup();
		assertEquals("T400 false 6001", heard()[0] + " " + heard()[1] + " " + heard()[2]);

		// Back from WeChat without an answer: message 111 ends the payment.
		results.clear();
		union.singlePaymentDirectly(game, direct("T401", 1));
		c = checkout();
		waitFor(() -> server.received("/pay/submitOrder").size() == 3);
		// Pause, stop and restart mimic leaving the checkout for WeChat and coming back with no
		// answer.
		c.pause().stop().restart();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals("T401 false 111", heard()[0] + " " + heard()[1] + " " + heard()[2]);
		voided("T401");
	}

	private ActivityController<CardActivity> cardForm(String transNo) throws Exception {
		// Shared card setup: choose the card row, fill and submit the form, then hand its result
		// back to the checkout.
		installPlugin();
		union.singlePayment(game, order(transNo));
		ActivityController<PaymentActivity> pay = checkout();
		waitFor(() -> pay.get().payTypeThirdView != null);
		((android.view.View) pay.get().payTypeThirdView.getParent()).performClick();
		Intent toCard = shadowOf(app).getNextStartedActivity();
		ActivityController<CardActivity> card = Robolectric.buildActivity(CardActivity.class, toCard).setup();
		CardActivity form = card.get();
		// Typed with the 元 suffix; the server sees cardAmt 50, so the suffix is stripped before
		// sending.
		form.amountInput.setText("50元");
		form.cardNumberInput.setText("1234567890");
		form.cardPasswordInput.setText("0987654321");
		form.submitButton.performClick();
		waitFor(() -> form.isFinishing());
		// Robolectric does not pass results between activities, so the form's result code and
		// intent are delivered to the checkout by hand.
		shadowOf(pay.get()).receiveResult(toCard, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		return card;
	}

	@Test
	public void cardPaysWhenTheServerReportsItPaid() throws Exception {
		// cardResult tells the server how to answer T500's status queries; the next test passes
		// null as the last value, which its name calls no balance.
		SinglePayRoutes.cardResult("T500", "0", "0");
		cardForm("T500");
		// A paid card payment reports success with code 9000.
		assertEquals("T500 true 9000", heard()[0] + " " + heard()[1] + " " + heard()[2]);
		SdkServer.Request submit = server.received("/pay/card/submitOrder").get(0);
		assertEquals("50 1234567890 100001 4", submit.get("cardAmt") + " " + submit.get("cardNo") + " "
				+ submit.get("frpid") + " " + submit.get("orderFrom"));
	}

	@Test
	public void cardPaidWithoutABalanceIsStillReported() throws Exception {
		SinglePayRoutes.cardResult("T501", "0", null);
		cardForm("T501");
		assertEquals("T501 true 9000", heard()[0] + " " + heard()[1] + " " + heard()[2]);
	}

	@Test
	public void cardFailsAfterSixUnpaidQueries() throws Exception {
		cardForm("T600");
		assertEquals("T600 false 6002", heard()[0] + " " + heard()[1] + " " + heard()[2]);
		// Exactly six status queries happen before the failure, 6002, is reported.
		assertEquals(6, server.received("/pay/card/queryStatus").size());
	}

	@Test
	public void initAndExitRecordEventsAndUploadThem() throws Exception {
		union.singlePaymentInit(game);
		// Waits until the server has an event and the local sdkeventinfo table is empty again.
		waitFor(() -> !SinglePayRoutes.EVENTS.isEmpty() && rows().isEmpty());
		JSONObject start = SinglePayRoutes.EVENTS.get(0);
		assertEquals("024 " + app.getPackageName(), start.getString("eventid") + " " + start.getString("pacakgefrom"));

		union.singlePaymentExit(game);
		// Right after singlePaymentExit, the exit event 025 is the only row left in the table.
		assertEquals("[025]", rows().toString());
	}

	private List<String> rows() {
		List<String> ids = new ArrayList<String>();
		SQLiteDatabase db = new AccountEventInfoDbHelper(app).getReadableDatabase();
		Cursor c = db.query("sdkeventinfo", new String[] {"eventid"}, null, null, null, null, null);
		while (c.moveToNext()) {
			ids.add(c.getString(0));
		}
		c.close();
		return ids;
	}
}
