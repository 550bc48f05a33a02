/*
 * Drives the deal record screen against recharges recorded on the server and checks paging,
 * pull-to-refresh, opening a record, where a coin payment sits in the list, and the empty state.
 * Each test starts a new server and process and logs in the open id u-deal, the same uid that
 * recharge writes into each order. The list fills in the background after setup, so every check
 * first waits with FreshProcess.waitFor until the adapter or view reaches the expected state.
 */
package com.evmerel.payment.dealRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.payment.CheckoutTest;
import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.PaymentRoutes;
import sdkserver.SdkServer;

/** The personal centre's deal records against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealRecordTest {
	private SdkServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = FreshProcess.start();
		BBKAccountManager account = new BBKAccountManager(app);
		account.setGamePackageName(app.getPackageName());
		// Matches the uid that recharge stores, so the screen's query for this account finds those
		// orders.
		account.setmainOpenId("u-deal");
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	/** A paid recharge of the account, as the stand-in records one after its result query. */
	private static void recharge(String vivoOrder, long fen, String time) {
		// rechargeAmount is in fen and kept as a string; 1200 fen is later shown as "12.00", so
		// the screen divides by 100 and keeps two decimals.
		Map<String, String> order = new HashMap<String, String>();
		order.put("uid", "u-deal");
		order.put("rechargeAmount", String.valueOf(fen));
		order.put("state", "paid");
		order.put("time", time);
		PaymentRoutes.CHANNEL_ORDERS.put(vivoOrder, order);
	}

	@Test
	public void listsPagesAndOpensARecord() throws Exception {
		// Twelve orders V0..V11 with amounts 100..1200 fen and days 1..12, so V11 is both the
		// newest and the largest.
		for (int i = 0; i < 12; i++) {
			recharge("V" + i, 100 * (i + 1), String.format("2026-12-%02d 10:00:00", i + 1));
		}
		VivoDealRecordActivity activity = Robolectric.buildActivity(VivoDealRecordActivity.class).setup().get();
		// A page holds 10 rows, newest first: item 0 is V11 at 1200 fen, shown as "12.00". The
		// footer stays visible because two rows are still left.
		FreshProcess.waitFor(() -> activity.adapter.getCount() == 10);
		assertEquals(10, activity.adapter.getCount());
		assertEquals("12.00", activity.adapter.getItem(0).getAmount());
		assertEquals(View.VISIBLE, activity.listView.footerView.getVisibility());

		// Clicking the footer loads the second page with the last two rows. With nothing left the
		// footer hides, and the second recorded query carries pageIndex "2".
		activity.listView.footerView.performClick();
		FreshProcess.waitFor(() -> activity.adapter.getCount() == 12);
		assertEquals(12, activity.adapter.getCount());
		assertEquals(View.GONE, activity.listView.footerView.getVisibility());
		assertEquals("2", server.received("/vcoin/transaction/query").get(1).get("pageIndex"));

		// V99 is later than every other order, so after the refresh it heads the list at 5000 fen,
		// shown as "50.00". The refresh goes back to a single page of 10.
		recharge("V99", 5000, "2026-12-31 10:00:00");
		new DealRecordRefreshListener(activity).onRefresh();
		// Both conditions are needed so the wait ends only on the refreshed first page, not on a
		// page that still has the old rows.
		FreshProcess.waitFor(() -> activity.adapter.getCount() == 10 && "50.00".equals(activity.adapter.getItem(0).getAmount()));
		assertEquals("50.00", activity.adapter.getItem(0).getAmount());

		// After the refresh V99 sits at position 0 and V11 at position 1, so the detail screen
		// should show order V11.
		activity.listView.performItemClick(null, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		// Robolectric records the started intent but does not launch the activity, so the detail
		// screen is built here from that intent.
		VivoDealRecordDetailActivity shown = Robolectric.buildActivity(VivoDealRecordDetailActivity.class, detail).setup().get();
		TextView order = shown.findViewById(shown.getResources().getIdentifier("vivo_deal_detail_order", "id", app.getPackageName()));
		assertEquals("V11", order.getText().toString());
	}

	@Test
	public void aVcoinPaymentIsListedWithItsTimeNewestFirst() throws Exception {
		recharge("V1", 1000, "2020-01-01 10:00:00");
		PaymentRoutes.balance("u-deal", 1000);
		// The balance of 1000 covers the 600 checkout. Once the checkout starts its next activity,
		// the payment is treated as finished.
		Activity pay = CheckoutTest.checkout("u-deal", "T-d", 600);
		pay.findViewById(ResourceUtil.getId(pay, "btn_submit")).performClick();
		FreshProcess.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

		VivoDealRecordActivity activity = Robolectric.buildActivity(VivoDealRecordActivity.class).setup().get();
		// Two rows: the payment and the earlier recharge. The payment is newer and comes first as
		// T-d at 600 fen, shown as "6.00".
		FreshProcess.waitFor(() -> activity.adapter.getCount() == 2);
		MDealRecordInfo paid = activity.adapter.getItem(0);
		assertEquals("T-d V钻支付 6.00", paid.getOrderNum() + " " + paid.getDesc() + " " + paid.getAmount());
		assertTrue(paid.getTime().compareTo("2020-01-01 10:00:00") > 0);
	}

	@Test
	public void anEmptyAnswerShowsTheEmptyView() throws Exception {
		// No orders are recorded in this test, so the query answers with an empty list. The empty
		// view replaces the list and no progress dialog is left behind.
		VivoDealRecordActivity activity = Robolectric.buildActivity(VivoDealRecordActivity.class).setup().get();
		View empty = activity.findViewById(activity.getResources().getIdentifier("vivo_deal_empty", "id", app.getPackageName()));
		FreshProcess.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, activity.listView.getVisibility());
		assertTrue(activity.rogressDialog == null);
	}
}
