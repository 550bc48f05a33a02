/*
 * Checks that usage events kept in the provider's table are uploaded when a Wi-Fi network is
 * active. Uploaded rows are deleted, and a failed upload keeps every row. setUp makes a connected
 * Wi-Fi network the active one, runs a checkout, opens CardActivity so it records cardpay_show
 * now, and inserts an amount_show event dated two days back. codes() lists the event codes in id
 * order. Only the older row is expected to reach RechargeRoutes.COLLECTED, and UtilTool's
 * uploading flag must be cleared once the task ends.
 */
package com.evmerel.payment.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmerel.payment.CardActivity;
import com.evmerel.payment.CheckoutTest;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.DBAdapter.EventTable;
import com.evmerel.payment.util.UtilTool;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.RechargeRoutes;
import sdkserver.SdkServer;

/** Usage rows in payment.db, the provider's answers, and their upload on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class UsageEventsTest {
	private SdkServer server;
	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = FreshProcess.start();
		resolver = app.getContentResolver();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance sets the type constant, and this also fills the type name, so getTypeName()
		// answers WIFI as well.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// a checkout's order answer asks for usage events
		CheckoutTest.checkout("u-e", "T-e", 100);
		// a screen records its use today
		Robolectric.buildActivity(CardActivity.class, new Intent(app, CardActivity.class).putExtra("orderInfo", new OrderInfo())).setup();
		// and an event of yesterday comes in through the provider
		ContentValues old = new ContentValues();
		old.put(EventTable.KEY_EVENT_CODE, "amount_show");
		old.put(EventTable.KEY_EVENT_VALUE, "7");
		// 2 * 24 * 3600 * 1000 = 172,800,000 ms, which is two days ago. That makes this row older
		// than today's cardpay_show row and the only one uploaded.
		old.put(EventTable.KEY_EVENT_TIME, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		old.put(EventTable.KEY_PACKAGE, app.getPackageName());
		old.put(EventTable.KEY_USERID, "u-e");
		resolver.insert(EventTable.CONTENT_URI, old);
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		// A static flag, reset here so it does not carry into the next test.
		OrderInfo.vcoineventpoint = false;
		server.stop();
	}

	private String codes() {
		StringBuilder b = new StringBuilder();
		// Sorting by KEY_ID keeps insertion order, so cardpay_show from setUp's screen comes
		// before the inserted amount_show.
		try (Cursor c = resolver.query(EventTable.CONTENT_URI, null, null, null, EventTable.KEY_ID)) {
			while (c.moveToNext()) {
				b.append(c.getString(c.getColumnIndex(EventTable.KEY_EVENT_CODE))).append(' ');
			}
		}
		// trim drops the trailing space; an empty table gives an empty string.
		return b.toString().trim();
	}

	@Test
	public void olderEventsAreUploadedOnWifiAndDeleted() throws Exception {
		assertEquals("cardpay_show amount_show", codes());
		// execute().get() blocks until the task has finished, so the checks that follow see the
		// final table and the final flag.
		new ReportCollectMsgTask(app).execute().get();
		assertEquals(1, RechargeRoutes.COLLECTED.size());
		assertEquals("amount_show", RechargeRoutes.COLLECTED.get(0).getString(EventTable.KEY_EVENT_CODE));
		assertEquals("u-e", RechargeRoutes.COLLECTED.get(0).getString(EventTable.KEY_USERID));
		assertEquals("cardpay_show", codes());
		assertFalse(UtilTool.isUploading());
	}

	@Test
	public void aFailedUploadKeepsTheEvents() throws Exception {
		// The origin is read before the server stops and then set as sdk.server, so the task posts
		// to a closed address and the upload fails.
		String origin = server.origin();
		server.stop();
		System.setProperty("sdk.server", origin);
		new ReportCollectMsgTask(app).execute().get();
		assertEquals("cardpay_show amount_show", codes());
		assertFalse(UtilTool.isUploading());
	}
}
