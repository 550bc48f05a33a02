/*
 * Exercises the recharge side directly. Screens are either built from intents the test writes
 * itself, around an OrderInfo shaped like the checkout's, or reached from
 * VivoUnionManager.recharge. setUp gives each test a fresh application, a device id and a
 * logged-in account, and resets the static OrderInfo.mIsRecharge and the payment answer so every
 * test starts from the same values. Channel orders live in PaymentRoutes.CHANNEL_ORDERS: marking
 * one paid lets DetectPayResultActivity's polling end in 9000, while one left "submitted" runs the
 * poll out to its timeout.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.ixraren.QiuQiuTanShe.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.PaymentRoutes;
import sdkserver.RechargeRoutes;
import sdkserver.SdkServer;

/** V-coin recharge, game and phone cards, result polling and the V-coin result screen. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private SdkServer server;
	private Application app;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = FreshProcess.start();
		// The telephony shadow is given a device id before any screen is built.
		shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000017");
		// The logged-in account: order() uses the same user id u-r, and the phone-card order
		// reuses its token and sk.
		BBKAccountManager account = new BBKAccountManager(app);
		account.setGamePackageName(app.getPackageName());
		account.setmainOpenId("u-r");
		account.setMainToken("tk-r");
		account.setLoginSk("sk-r");
		// Static flag that recharge() sets and a finished recharge clears, as the first test
		// checks; reset here so no test starts with it left true.
		OrderInfo.mIsRecharge = false;
		WXAPIFactory.answerPayments(-2);
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	/** Waits for an activity of class cls to be started, passing over the others started meanwhile. */
	static Intent started(Activity from, Class<?> cls) throws InterruptedException {
		Intent[] found = new Intent[1];
		FreshProcess.waitFor(() -> {
			// Drains from's started queue inside the wait, dropping every intent of another class
			// or with no component. The found check stops the draining as soon as the match is
			// kept, so intents started after it stay queued.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private String string(String name, Object... args) {
		// The format arguments fill the resource's placeholders, as "16" does for
		// bbk_card_num_le_len.
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()), args);
	}

	/** The game's order as the checkout screen hands it to a channel screen. */
	private static OrderInfo order(String transNo, long price) {
		// Built directly rather than from a Bundle: signature carries ak-r, and packageN is this
		// app's package.
		OrderInfo order = new OrderInfo();
		order.setTransNo(transNo);
		order.setSignature("ak-r");
		order.setAppId("app-r");
		order.setPackageN(RuntimeEnvironment.getApplication().getPackageName());
		order.setUserId("u-r");
		order.setPrice(price);
		order.setProductName("礼包");
		return order;
	}

	private static void channelOrder(String vivoOrder, String state) {
		Map<String, String> o = new HashMap<String, String>();
		o.put("uid", "u-r");
		o.put("rechargeAmount", "1000");
		o.put("state", state);
		// Keyed by vivoOrder; nothing in these tests changes a state set to "submitted", so
		// polling never sees that order paid.
		PaymentRoutes.CHANNEL_ORDERS.put(vivoOrder, o);
	}

	@Test
	public void rechargeFromTheGameRefusesBadAmountsAndReportsTheResult() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		VivoUnionManager union = new VivoUnionManager(game);
		union.registVivoPayResultListener(new OnVivoPayResultListener() {
			public void payResult(String transNo, boolean ok, String code, String msg) {
			}

			public void rechargeResult(String uid, boolean ok, String code, String msg) {
				heard.add(uid + " " + ok + " " + code);
			}
		});
		// recharge() starts PaymentRechargeActivity and sets OrderInfo.mIsRecharge, as the next
		// assert checks.
		union.recharge(game);
		Intent open = shadowOf(game).getNextStartedActivity();
		PaymentRechargeActivity recharge = Robolectric.buildActivity(PaymentRechargeActivity.class, open).setup().get();
		assertTrue(OrderInfo.mIsRecharge);
		ListView channels = recharge.findViewById(id("recharge_channel_list"));
		// Row 1's next step passes the bbk_weixin type on to RechargeChoiceActivity.
		recharge.channelAdapter.getView(1, null, channels).findViewById(id("content_layout")).performClick();
		recharge.findViewById(id("recharge_next")).performClick();
		Intent choose = shadowOf(recharge).getNextStartedActivityForResult().intent;
		assertEquals(string("bbk_weixin"), choose.getStringExtra("payment_type"));

		RechargeChoiceActivity choice = Robolectric.buildActivity(RechargeChoiceActivity.class, choose).setup().get();
		View submit = choice.findViewById(id("submit_game_card"));
		// With no amount entered, the range toast appears; 3000 is refused as well, since no
		// channelparams request is sent for it.
		submit.performClick();
		assertEquals(string("bbk_recharge_amount_range"), ShadowToast.getTextOfLatestToast());
		choice.amountEditText.setText("3000");
		submit.performClick();
		assertTrue(server.received("/vcoin/recharge/channelparams").isEmpty());

		// widget50 fills in 50. Once the WeChat package is installed and a paid answer is set,
		// submit opens WXPayEntryActivity and requests 5000, which is 50 in hundredths.
		choice.findViewById(id("widget50")).performClick();
		assertEquals("50", choice.amountEditText.getText().toString());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		WXAPIFactory.answerPayments(0);
		submit.performClick();
		Robolectric.buildActivity(WXPayEntryActivity.class, started(choice, WXPayEntryActivity.class)).setup();
		assertEquals("5000", server.received("/vcoin/recharge/channelparams").get(0).get("rechargeAmount"));
		Intent detectIntent = started(choice, DetectPayResultActivity.class);
		// FLAG_ACTIVITY_FORWARD_RESULT hands the detect screen's result to whoever waits on
		// choice's result, which is why it is given to recharge under the choose intent below.
		assertTrue((detectIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

		PaymentRoutes.paid(PaymentRoutes.CHANNEL_ORDERS.keySet().iterator().next());
		DetectPayResultActivity detect = Robolectric.buildActivity(DetectPayResultActivity.class, detectIntent).setup().get();
		FreshProcess.waitFor(() -> "9000".equals(detect.orderInfo.getResult_code()));
		assertEquals(string("bbk_recharge_succ_tip"), detect.titleView.getText().toString());
		detect.primaryButton.performClick();
		// recharge then reports u-r with 9000 to rechargeResult, returns RESULT_OK with the new
		// balance of 5000 in pay_info, and clears mIsRecharge.
		shadowOf(recharge).receiveResult(choose, Activity.RESULT_OK, shadowOf(detect).getResultIntent());

		assertEquals("[u-r true 9000]", heard.toString());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		Bundle payInfo = shadowOf(recharge).getResultIntent().getBundleExtra("pay_info");
		assertEquals(5000, payInfo.getLong("blance"));
		assertFalse(OrderInfo.mIsRecharge);
	}

	@Test
	public void pollingGivesUpAfterItsSchedule() throws Exception {
		// A channel order left "submitted" with paymentType 7, so every poll finds it unpaid.
		channelOrder("V-wait", "submitted");
		OrderInfo order = order("T-wait", 1000);
		order.setRechargeOrderNumber("V-wait");
		order.setPaymentType(7);
		DetectPayResultActivity detect = Robolectric.buildActivity(DetectPayResultActivity.class,
				new Intent(app, DetectPayResultActivity.class).putExtra("orderInfo", order)).setup().get();
		// detecting turns false when polling stops. By then there have been five queryPayResult
		// calls, detectStep ends at 4, the result is 4006 with the timeout title, and the
		// secondary button is hidden.
		FreshProcess.waitFor(() -> !detect.detecting);
		assertEquals(string("bbk_detect_result_time_out"), detect.titleView.getText().toString());
		assertEquals("4006", detect.orderInfo.getResult_code());
		assertEquals(4, detect.detectStep);
		assertEquals(5, server.received("/vcoin/queryPayResult").size());
		assertEquals(View.GONE, detect.secondaryButton.getVisibility());
	}

	@Test
	public void gameCardRefusesBadNumbersAndSubmitsAGoodOne() throws Exception {
		RechargeRoutes.gameCard("1234567890123456", "6543210987654321", 3000);
		// gamecard true selects game-card mode. The server accepts only the registered number and
		// password, and only once, as the second screen below shows.
		Intent intent = new Intent(app, JCardActivity.class).putExtra("gamecard", true).putExtra("orderInfo", order("T-j", 3000));
		JCardActivity card = Robolectric.buildActivity(JCardActivity.class, intent).setup().get();
		View submit = card.findViewById(id("submit_game_card"));
		// An 8-digit card number is refused with the 16-length toast.
		card.cardNumEdit.setText("1234 5678");
		card.cardPwdEdit.setText("1234567890123456");
		submit.performClick();
		assertEquals(string("bbk_card_num_le_len", "16"), ShadowToast.getTextOfLatestToast());
		// The refused click leaves submitting set, so it is cleared by hand before the next click.
		card.submitting = false;
		// Spaces are dropped, so this number is sent as 1234567890123456; this time the 8-digit
		// password is what gets refused.
		card.cardNumEdit.setText("1234 5678 9012 3456");
		card.cardPwdEdit.setText("12345678");
		submit.performClick();
		assertEquals(string("bbk_card_pwd_le_len", "16"), ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/vcoin/submitCZK").isEmpty());

		card.submitting = false;
		card.cardPwdEdit.setText("6543210987654321");
		submit.performClick();
		assertNotNull(started(card, DetectPayResultActivity.class));
		SdkServer.Request sent = server.received("/vcoin/submitCZK").get(0);
		assertEquals("1234567890123456", sent.get("cardNumber"));
		// Game cards go out with cardType 100004; the phone-card test below expects 100002.
		assertEquals("100004", sent.get("cardType"));

		// A second screen on the same intent submits the same card again. The server refuses it, a
		// third toast shows, and the screen stays open.
		JCardActivity again = Robolectric.buildActivity(JCardActivity.class, intent).setup().get();
		again.cardNumEdit.setText("1234567890123456");
		again.cardPwdEdit.setText("6543210987654321");
		again.findViewById(id("submit_game_card")).performClick();
		FreshProcess.waitFor(() -> server.received("/vcoin/submitCZK").size() == 2 && ShadowToast.shownToastCount() > 2);
		assertEquals(string("bbk_card_service_refuse"), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void phoneCardSubmitsOperatorAmountNumberAndPassword() throws Exception {
		OrderInfo.mIsRecharge = true;
		OrderInfo order = order("", 0);
		order.setToken("tk-r");
		order.setSk("sk-r");
		order.setVisitor("0");
		CardActivity card = Robolectric.buildActivity(CardActivity.class,
				new Intent(app, CardActivity.class).putExtra("orderInfo", order)).setup().get();
		// order_by_lt picks the operator that is sent as cardType 100002, and item 2 of the
		// amounts dialog, 50元, is sent as selectAmount 50.
		card.findViewById(id("order_by_lt")).performClick();
		card.cardNumberInput.setText("1234567");
		card.cardPasswordInput.setText("87654321");
		card.amountInput.performClick();
		AlertDialog amounts = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(amounts).clickOnItem(2);
		assertEquals("50元", card.amountInput.getText().toString());
		card.submitButton.performClick();
		// A 7-digit number gives bbk_card_len_short. The click leaves paying set, so it is cleared
		// before the 8-digit retry.
		assertEquals(string("bbk_card_len_short"), ShadowToast.getTextOfLatestToast());

		card.paying = false;
		card.cardNumberInput.setText("12345678");
		card.submitButton.performClick();
		assertNotNull(started(card, DetectPayResultActivity.class));
		SdkServer.Request sent = server.received("/vcoin/recharge/submitczk").get(0);
		assertEquals("100002", sent.get("cardType"));
		assertEquals("50", sent.get("selectAmount"));
		assertEquals("12345678", sent.get("cardNumber"));
	}

	@Test
	public void vcoinResultShowsSubmitsAndFollowsTheGame() throws Exception {
		PaymentRoutes.balance("u-r", 500);
		// A balance of 500 covers the price of 200, so submit pays from the balance at once and
		// opens PaySuccActivity.
		PaymentActivity pay = CheckoutTest.checkout("u-r", "T-v", 200);
		pay.findViewById(id("btn_submit")).performClick();
		Intent paid = started(pay, PaySuccActivity.class);
		// the balance changed on the server meanwhile (a recharge elsewhere): the screen's report brings it
		PaymentRoutes.balance("u-r", 800);
		PaySuccActivity succ = Robolectric.buildActivity(PaySuccActivity.class, paid).setup().get();
		TextView title = succ.findViewById(id("bbk_pay_succ_id"));
		assertEquals(string("bbk_pay_succ"), title.getText().toString());
		// The notice and 8.00 appear only after queryPayResult for T-v answers with the raised
		// balance of 800.
		FreshProcess.waitFor(() -> succ.noticeLayout.getVisibility() == View.VISIBLE && succ.balanceText.getText().toString().contains("8.00"));
		assertEquals("T-v", server.received("/vcoin/queryPayResult").get(0).get("orderNumber"));
		assertEquals(View.VISIBLE, succ.noticeLayout.getVisibility());

		succ.findViewById(id("bbk_pay_succ_bt")).performClick();
		// The button sends /vcoin/game/follow with a signature and sets RESULT_OK with pay_result
		// "success".
		FreshProcess.waitFor(() -> !server.received("/vcoin/game/follow").isEmpty());
		assertNotNull(server.received("/vcoin/game/follow").get(0).get("signature"));
		Bundle result = shadowOf(succ).getResultIntent().getBundleExtra("pay_result");
		assertEquals("success", result.getString("pay_result"));
		assertEquals(Activity.RESULT_OK, shadowOf(succ).getResultCode());
	}
}
