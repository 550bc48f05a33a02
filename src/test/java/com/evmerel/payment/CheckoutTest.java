/*
 * Drives checkout in Robolectric: each test builds a game Activity, passes an order Bundle to
 * VivoUnionManager.payment, then walks the screens that open by popping their intents and building
 * them, while SdkServer answers the routes and records every request. The shared listener appends
 * each payResult to heard, so a test reads its outcome both from heard and from the activity
 * result the order screen sets. Child screens' results are handed back by hand with receiveResult,
 * under the same intent that started them. waitFor idles the main looper until the server's
 * answers have been acted on; setUp must run first, since it starts the server and registers the
 * listener.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.payment.action.Channel;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.evmerel.payment.util.ResourceUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.PaymentRoutes;
import sdkserver.RechargeRoutes;
import sdkserver.SdkServer;

/** The game's payment through VivoUnionManager.payment, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	private SdkServer server;
	private Application app;
	private Activity game;
	private VivoUnionManager union;
	/**
	 * Each entry is "transNo success code" from one payResult call; tests compare its toString,
	 * for example "[T6 false 6001]" for one order reported unpaid.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final OnVivoPayResultListener listener = new OnVivoPayResultListener() {
		public void payResult(String transNo, boolean success, String code, String msg) {
			heard.add(transNo + " " + success + " " + code);
		}

		// Recharge outcomes are ignored in this class; only payment results are counted.
		public void rechargeResult(String uid, boolean success, String code, String msg) {
		}
	};

	@Before
	public void setUp() throws Exception {
		// Started before anything talks to it, and stopped last in tearDown, after the listener is
		// removed.
		server = SdkServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		union = new VivoUnionManager(game);
		// Every payResult in this class reaches heard through this listener, and tearDown passes
		// the same object to cancelVivoPaymentAndRecharge.
		union.initVivoPaymentAndRecharge(game, listener);
		// The WeChat and QQ apps, which their SDKs look for.
		for (String pkg : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
			android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		union.cancelVivoPaymentAndRecharge(listener);
		// Resets the payment answer to -2, the unpaid answer most tests expect, so a test that set
		// 0 does not carry a paid answer into the next one.
		WXAPIFactory.answerPayments(-2);
		server.stop();
	}

	/**
	 * A complete order that passes every check; tests drop one key or change the price to make it
	 * invalid. The price is in hundredths (1250 shows as 12.50), and accessKey is what initPay
	 * later sends as signature.
	 */
	private static Bundle order(String transNo, long price) {
		Bundle b = new Bundle();
		b.putString("transNo", transNo);
		b.putString("accessKey", "9c1e5a7d3b");
		b.putString("appId", "1001");
		b.putString("productName", "金币");
		b.putString("productDes", "100金币");
		b.putString("userId", "u1001");
		b.putLong("price", price);
		return b;
	}

	private void waitFor(BooleanSupplier done) throws Exception {
		// The condition is checked before each round; while it is false the loop fails once 20 s
		// have passed, runs the main looper's pending tasks so callbacks posted there can change
		// state, then sleeps 20 ms in the update step. A condition that is already true returns
		// without any idling.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next screen started, built from its intent. */
	private <T extends Activity> T next(Class<T> cls) {
		// Pops the application's started-activity queue: the assert fails if another screen
		// started first, and getComponent throws if nothing started at all.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), sent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, sent).setup().get();
	}

	/** A game of its own pays for the user: its order screen, once it shows what the server answered. */
	public static PaymentActivity checkout(String userId, String transNo, long price) throws Exception {
		// Uses its own game Activity and a manager with no listener registered, so other test
		// classes can call it with only SdkServer running; RechargeTest does.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle b = order(transNo, price);
		b.putString("userId", userId);
		new VivoUnionManager(game).payment(game, b);
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// FreshProcess.waitFor takes the place of the instance waitFor, which this static method
		// cannot call.
		FreshProcess.waitFor(() -> pay.layoutContent.getVisibility() == View.VISIBLE);
		return pay;
	}

	/** Pays through VivoUnionManager and waits for the order screen to show what the server answered. */
	private PaymentActivity checkout(Bundle order) throws Exception {
		union.payment(game, order);
		PaymentActivity pay = next(PaymentActivity.class);
		waitFor(() -> pay.layoutContent.getVisibility() == View.VISIBLE);
		return pay;
	}

	private View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getId(a, id));
	}

	private String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/** Picks a channel in the order screen's list, as a tap on its row does. */
	private void pick(PaymentActivity pay, int channelId) {
		// Scans every row and clicks each one whose Channel id matches: an id that is not in the
		// list clicks nothing, and a repeated id is clicked twice.
		for (int i = 0; i < pay.channels.size(); i++) {
			if (((Channel) pay.channels.get(i)).getId() == channelId) {
				// A fresh row view is built from the adapter with a null convertView, and a click
				// on its content_layout child does what a tap on the row does.
				pay.channelAdapter.getView(i, null, pay.channelList).findViewById(ResourceUtil.getId(pay, "content_layout"))
						.performClick();
			}
		}
	}

	/** What the game got back as the order screen's activity result: code and pay_info. */
	private String result(Activity pay) {
		// Throws if the screen set no result intent or no pay_info. Result code 0 is
		// Activity.RESULT_CANCELED and -1 is RESULT_OK, so "-1 T4 true 9000" describes a paid
		// order.
		Bundle info = shadowOf(pay).getResultIntent().getBundleExtra("pay_info");
		return shadowOf(pay).getResultCode() + " " + info.getString("transNo") + " " + info.getBoolean("pay_result") + " "
				+ info.getString("result_code");
	}

	@Test
	public void checkoutShowsOrderBalanceAndChannels() throws Exception {
		PaymentRoutes.balance("u1001", 300);
		// With 3.00 of balance against a 12.50 order, the button offers to top up and pay 9.50:
		// 1250 − 300 = 950 hundredths.
		PaymentActivity pay = checkout(order("T1", 1250));
		assertEquals("金币", text(pay, "order_title"));
		assertEquals("12.50", text(pay, "order_price"));
		assertEquals("V钻余额：3.00", text(pay, "bbk_order_vcoin_balance"));
		assertEquals(6, pay.channelAdapter.getCount());
		assertEquals("充值并支付9.50元", text(pay, "btn_submit"));
		// The first initPay request carries the order number, the price in hundredths and the
		// bundle's accessKey as signature.
		SdkServer.Request sent = server.received("/vcoin/initPay").get(0);
		assertEquals("T1 1250 9c1e5a7d3b", sent.get("orderNumber") + " " + sent.get("orderAmount") + " " + sent.get("signature"));
	}

	@Test
	public void refusesBundlesWithoutARequiredKeyOrAPositivePrice() throws Exception {
		String[] keys = {"transNo", "accessKey", "appId", "productName", "productDes", "userId", "price"};
		// Each pass drops one key from a fresh order. Every refused order finishes the screen at
		// once with result code 0 and false, and the result's transNo is empty when transNo itself
		// was the key removed.
		for (String key : keys) {
			Bundle b = order("T2", 1000);
			b.remove(key);
			union.payment(game, b);
			PaymentActivity pay = next(PaymentActivity.class);
			assertTrue(key, pay.isFinishing());
			assertEquals(key, "0 " + ("transNo".equals(key) ? "" : "T2") + " false 1000", result(pay));
		}
		// A price that is present but negative is refused in the same way.
		union.payment(game, order("T2", -100));
		assertEquals("0 T2 false 1000", result(next(PaymentActivity.class)));
		// Each refused order calls the listener once, so the seven missing keys plus the negative
		// price make eight calls, and none of the orders reached the server.
		assertEquals(keys.length + 1, heard.size());
		assertTrue(server.received("/vcoin/initPay").isEmpty());
	}

	@Test
	public void refusedOrderShowsTheServersReasonAndRetries() throws Exception {
		// One above the server's ORDER_LIMIT, so initPay is refused and the screen shows
		// retry_layout instead of its content.
		union.payment(game, order("T3", PaymentRoutes.ORDER_LIMIT + 1));
		PaymentActivity pay = next(PaymentActivity.class);
		waitFor(() -> view(pay, "retry_layout").getVisibility() == View.VISIBLE);
		assertEquals("订单金额超出限额", text(pay, "error_text"));
		assertFalse(pay.isFinishing());
		// A retry sends initPay again, two requests in all. The screen stays open and the listener
		// hears nothing, so a refused order is never reported as a result.
		view(pay, "retry_layout").performClick();
		waitFor(() -> server.received("/vcoin/initPay").size() == 2);
		assertTrue(heard.isEmpty());
	}

	@Test
	public void backCancels() throws Exception {
		PaymentActivity pay = checkout(order("T6", 1000));
		// A back press on the order screen reports the order unpaid with 6001, both as the
		// activity result (code 0) and to the listener.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("0 T6 false 6001", result(pay));
		assertEquals("[T6 false 6001]", heard.toString());
	}

	/** Picks a channel in a channel list, as a tap on its row does. */
	private void pick(com.evmerel.payment.action.ChannelAdapter adapter, java.util.List channels, android.widget.ListView list,
			int channelId) {
		for (int i = 0; i < channels.size(); i++) {
			if (((Channel) channels.get(i)).getId() == channelId) {
				adapter.getView(i, null, list).findViewById(ResourceUtil.getId(app, "content_layout")).performClick();
			}
		}
	}

	/** Submits the order by a channel; returns the top-up screen, which sends the channel order at once. */
	private RechargeChoiceActivity submit(PaymentActivity pay, int channel, Intent[] sent) throws Exception {
		// Counts the earlier getChannelParams requests, so the request this call causes is found
		// at index before even when the test has already submitted other orders.
		int before = server.received("/vcoin/getChannelParams").size();
		pick(pay, channel);
		view(pay, "btn_submit").performClick();
		// Kept in sent[0] so the caller can later hand the top-up screen's result back to pay with
		// receiveResult under that same intent.
		sent[0] = shadowOf(app).getNextStartedActivity();
		assertEquals(RechargeChoiceActivity.class.getName(), sent[0].getComponent().getClassName());
		RechargeChoiceActivity recharge = Robolectric.buildActivity(RechargeChoiceActivity.class, sent[0]).setup().get();
		waitFor(() -> server.received("/vcoin/getChannelParams").size() > before);
		SdkServer.Request order = server.received("/vcoin/getChannelParams").get(before);
		// The channel order carries the picked channel id and the game's transNo.
		assertEquals(channel + " " + pay.orderInfo.getTransNo(), order.get("payChannel") + " " + order.get("orderNumber"));
		return recharge;
	}

	/** The screen the SDK opened to answer, built from its intent. */
	private Intent answer() throws Exception {
		Intent[] sdk = new Intent[1];
		// The assignment inside the condition keeps the first intent popped; any started screen
		// ends the wait, whatever its class.
		waitFor(() -> (sdk[0] = shadowOf(app).getNextStartedActivity()) != null);
		return sdk[0];
	}

	/** Submits the order by WeChat and answers it as WeChat does; returns the top-up screen that paid. */
	private RechargeChoiceActivity payByWechat(PaymentActivity pay, Intent[] sent) throws Exception {
		// Channel 7's answer comes through WXPayEntryActivity in the app's own package.
		RechargeChoiceActivity recharge = submit(pay, 7, sent);
		Intent wechat = answer();
		assertEquals(app.getPackageName() + ".wxapi.WXPayEntryActivity", wechat.getComponent().getClassName());
		// get(0) is the first channel order of the test, topped up for the order's whole 1000.
		assertEquals("1000", server.received("/vcoin/getChannelParams").get(0).get("rechargeAmount"));
		// The answer set by WXAPIFactory.answerPayments arrives in this extra. Only on 0 is the
		// single channel order marked paid on the server, so that later polling finds it paid.
		if (wechat.getIntExtra("_wxapi_baseresp_errcode", -2) == 0) {
			PaymentRoutes.paid(PaymentRoutes.CHANNEL_ORDERS.keySet().iterator().next());
		}
		// Building the entry activity from the SDK's intent plays the answer back, and idling then
		// runs whatever it posted to the main looper.
		Robolectric.buildActivity(com.ixraren.QiuQiuTanShe.wxapi.WXPayEntryActivity.class, wechat).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return recharge;
	}

	@Test
	public void alipayQqAndUnionPayHandTheOrderToTheirSdkWhichAnswersUnpaid() throws Exception {
		Intent[] sent = new Intent[1];
		// Channel 1 needs no answer screen here: its top-up screen finishes on its own.
		RechargeChoiceActivity alipay = submit(checkout(order("T9", 1000)), 1, sent);
		waitFor(alipay::isFinishing);

		RechargeChoiceActivity qq = submit(checkout(order("T10", 1000)), 8, sent);
		Intent wallet = answer();
		// Channel 8 answers through a URI whose scheme is "qwallet" followed by the package name,
		// and the VivoQQPayResultActivity built from it finishes the top-up screen.
		assertEquals("qwallet" + app.getPackageName(), wallet.getData().getScheme());
		Robolectric.buildActivity(com.evmerel.payment.tenpay.VivoQQPayResultActivity.class, wallet).setup();
		waitFor(qq::isFinishing);

		RechargeChoiceActivity unionPay = submit(checkout(order("T11", 1000)), 2, sent);
		Intent card = answer();
		com.unionpay.uppay.PayActivity screen = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, card).setup().get();
		// Channel 2 opens PayActivity, which returns "cancel"; fed back to the top-up screen, that
		// answer leaves the screen open.
		assertEquals("cancel", shadowOf(screen).getResultIntent().getStringExtra("pay_result"));
		shadowOf(unionPay).receiveResult(card, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertFalse(unionPay.isFinishing());
		// None of the three unpaid answers reaches the listener.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void wechatAnswersUnpaidAndTheOrderStaysOpenUntilCancelled() throws Exception {
		PaymentActivity pay = checkout(order("T4", 1000));
		Intent[] sent = new Intent[1];
		RechargeChoiceActivity recharge = payByWechat(pay, sent);
		assertFalse(recharge.isFinishing());
		assertTrue(heard.isEmpty());
		recharge.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The top-up screen's back result is handed to the order screen, which stays open; only a
		// back press on the order screen then cancels with 6001.
		shadowOf(pay).receiveResult(sent[0], shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
		assertFalse(pay.isFinishing());
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[T4 false 6001]", heard.toString());
	}

	@Test
	public void wechatPaidIsReportedAsSuccess() throws Exception {
		// Set before checkout so that the channel answers paid (0); tearDown puts it back to -2.
		WXAPIFactory.answerPayments(0);
		PaymentActivity pay = checkout(order("T4", 1000));
		Intent[] sent = new Intent[1];
		// A paid answer finishes the top-up screen and opens DetectPayResultActivity, which polls
		// until the result code is 9000.
		assertTrue(payByWechat(pay, sent).isFinishing());
		DetectPayResultActivity detect = next(DetectPayResultActivity.class);
		waitFor(() -> "9000".equals(detect.orderInfo.getResult_code()));
		detect.primaryButton.performClick();
		// The detect screen's result, routed by hand to pay under the top-up intent, makes pay
		// report success to the listener and return RESULT_OK to the game.
		shadowOf(pay).receiveResult(sent[0], shadowOf(detect).getResultCode(), shadowOf(detect).getResultIntent());
		assertEquals("[T4 true 9000]", heard.toString());
		assertEquals("-1 T4 true 9000", result(pay));
	}

	@Test
	public void chosenCouponLowersTheAmount() throws Exception {
		// C1 is applied by default, so the 10.00 order needs 8.00: 1000 − 200 = 800.
		PaymentRoutes.ticket("u1001", "C1", "满5元减2元", 200, 500);
		PaymentRoutes.ticket("u1001", "C2", "满100元减20元", 2000, 10000);
		PaymentActivity pay = checkout(order("T5", 1000));
		assertEquals("充值并支付8.00元", text(pay, "btn_submit"));
		// Unticking the coupon box removes the deduction and restores the full 10.00.
		view(pay, "checkbox_ticket").performClick();
		assertEquals("充值并支付10.00元", text(pay, "btn_submit"));

		view(pay, "layout_my_ticket").performClick();
		Intent sent = shadowOf(app).getNextStartedActivity();
		TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class, sent).setup().get();
		// Three rows hold the two coupons. The row at index 1 cannot be chosen; the row at index 0
		// is chosen, and its code turns out to be C1.
		waitFor(() -> tickets.dataSource.size() == 3);
		android.widget.ListView list = tickets.ticketListView;
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertFalse("an unusable coupon can't be chosen", tickets.isFinishing());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The order screen is handed TicketActivity's own mBackResult code, which is what makes it
		// apply the choice.
		assertEquals(TicketActivity.mBackResult, shadowOf(tickets).getResultCode());
		shadowOf(pay).receiveResult(sent, TicketActivity.mBackResult, shadowOf(tickets).getResultIntent());
		assertEquals("充值并支付8.00元", text(pay, "btn_submit"));
		// The chosen coupon's 2.00 is shown as deducted, and its code is saved in orderInfo for
		// the order.
		assertEquals("已抵扣2.00元", text(pay, "select_ticket_amount"));
		assertEquals("C1", pay.orderInfo.getTicketCode());
	}

	@Test
	public void aGameCardPaysThePriceLessTheCoupon() throws Exception {
		PaymentRoutes.balance("u1001", 450);
		PaymentRoutes.ticket("u1001", "C3", "满20元减3元", 300, 2000);
		RechargeRoutes.gameCard("1234567890123456", "6543210987654321", 3000);
		PaymentActivity pay = checkout(order("T13", 2680));
		// 2680 − 300 for the coupon − 450 of balance = 1930, so 19.30 is left to top up.
		assertEquals("充值并支付19.30元", text(pay, "btn_submit"));
		// Channel 5 leads to JCardActivity; the card number and password must match the gameCard
		// registered with RechargeRoutes.
		pick(pay, 5);
		view(pay, "btn_submit").performClick();
		JCardActivity card = next(JCardActivity.class);
		card.cardNumEdit.setText("1234567890123456");
		card.cardPwdEdit.setText("6543210987654321");
		view(card, "submit_game_card").performClick();
		waitFor(card::isFinishing);
		// Marks the single channel order paid, so DetectPayResultActivity's polling comes back
		// with 9000.
		PaymentRoutes.paid(PaymentRoutes.CHANNEL_ORDERS.keySet().iterator().next());
		DetectPayResultActivity detect = next(DetectPayResultActivity.class);
		// Once 9000 arrives, the order carries deductAmount 2380 (2680 − 300) and balance 1070
		// (450 + 3000 − 2380).
		waitFor(() -> "9000".equals(detect.orderInfo.getResult_code()));
		// 26.80 less the 3.00 coupon is taken from 4.50 + the card's 30.00
		assertEquals("2380 1070", detect.orderInfo.getDeductAmount() + " " + detect.orderInfo.getBlance());
	}

	@Test
	public void moreChannelsOpensTheCardScreenAndHandsItsResultBack() throws Exception {
		PaymentActivity pay = checkout(order("T7", 1000));
		// Opens SelectMoreChannelActivity with the channels as a parcelable list under "channel";
		// pick walks that list with the screen's own adapter.
		view(pay, "layout_more_channel").performClick();
		Intent sent = shadowOf(app).getNextStartedActivity();
		SelectMoreChannelActivity more = Robolectric.buildActivity(SelectMoreChannelActivity.class, sent).setup().get();
		pick(more.channelAdapter, sent.getParcelableArrayListExtra("channel"), (android.widget.ListView) view(more, "channel_list"), 5);
		view(more, "btn_submit").performClick();
		Intent card = shadowOf(app).getNextStartedActivity();
		assertEquals(JCardActivity.class.getName(), card.getComponent().getClassName());
		// JCardActivity receives the same order, as its transNo shows.
		assertEquals("T7", ((OrderInfo) card.getParcelableExtra("orderInfo")).getTransNo());

		// The card screen's answer, as the result screen behind it gives it.
		Bundle paid = new Bundle();
		paid.putString("pay_result", "success");
		paid.putParcelable("orderInfo", card.getParcelableExtra("orderInfo"));
		// RESULT_OK with pay_result "success" in a bundle finishes the more-channels screen; its
		// result, handed to pay, reports T7 paid with 9000.
		shadowOf(more).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("pay_result", paid));
		assertTrue(more.isFinishing());
		shadowOf(pay).receiveResult(sent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		assertEquals("[T7 true 9000]", heard.toString());
		// The picked channel 5 is stored as the account's last selected pay channel.
		assertEquals(5, new com.vivo.sdkplugin.accounts.BBKAccountManager(app).getLastSelectPayChannel());
	}

	@Test
	public void vcoinPaysTheOrderFromTheBalance() throws Exception {
		PaymentRoutes.balance("u1001", 1500);
		PaymentActivity pay = checkout(order("T8", 1000));
		// A 15.00 balance covers the 10.00 order, so the button offers the next step with no
		// top-up, and submit sends epay for the whole 1000.
		assertEquals("下一步", text(pay, "btn_submit"));
		view(pay, "btn_submit").performClick();
		// Waits for both the epay request and PaySuccActivity's intent; peek leaves the intent
		// queued, so the next line can still pop it.
		waitFor(() -> !server.received("/vcoin/epay").isEmpty() && shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("1000", server.received("/vcoin/epay").get(0).get("deductAmount"));
		Intent sent = shadowOf(app).getNextStartedActivity();
		// The default of -1 only shows up if the extra is missing; the V-coin payment sets 0.
		assertEquals(0, sent.getIntExtra("vcoinpay_result", -1));
		PaySuccActivity done = Robolectric.buildActivity(PaySuccActivity.class, sent).setup().get();
		view(done, "bbk_pay_succ_bt").performClick();
		shadowOf(pay).receiveResult(sent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		assertEquals("[T8 true 9000]", heard.toString());
		assertEquals("-1 T8 true 9000", result(pay));
	}

	@Test
	public void realNameCheckAndVisitorNoticeComeFirst() throws Exception {
		// These flags sit on the shared account record that the order screen reads before it sends
		// initPay.
		com.vivo.sdkplugin.accounts.BBKAccountManager account = new com.vivo.sdkplugin.accounts.BBKAccountManager(app);
		account.setGamePackageName(app.getPackageName());
		account.setIsRealNameAuth(true);
		account.setVisitor(true);
		union.payment(game, order("T12", 1000));
		PaymentActivity pay = next(PaymentActivity.class);
		// No real name on record: the real-name form comes before the order.
		Intent[] form = new Intent[1];
		waitFor(() -> (form[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(com.vivo.sdkplugin.activity.VivoUserInfoActivity.class.getName(), form[0].getComponent().getClassName());
		assertTrue(server.received("/vcoin/initPay").isEmpty());
		// RESULT_OK from the form lets the order screen move on to the visitor notice.
		shadowOf(pay).receiveResult(form[0], Activity.RESULT_OK, null);
		// A visitor is told first; cancelling the notice cancels the payment.
		android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof com.vivo.sdkplugin.TempNoticeDialog);
		// The notice's cancel button reports the order to the listener as unpaid with 6001.
		notice.findViewById(ResourceUtil.getId(app, "temp_update_cancel_btn")).performClick();
		assertEquals("[T12 false 6001]", heard.toString());
	}
}
