/*
 * Feeds a Wi-Fi connectivity broadcast to ManageAccountReceiver and checks the event upload
 * against a local SDK server. Setup resets the account state, clears the server's recorded events
 * and stores two events through FunctionUtils, so each test starts with two rows. One test lets
 * the server accept the upload and waits for the table to empty. The other makes the report route
 * answer with an error and checks that both rows remain.
 */
package com.vivo.sdkplugin.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdkserver.SdkServer;
import sdkserver.SinglePayRoutes;

/**
 * Events are kept in sdkeventinfo.db and uploaded when Wi-Fi connects; the rows go
 * once the server took them and stay when the upload failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountReceiverTest {
	private SdkServer server;
	private Application app;
	private Intent wifiConnected;

	@Before
	public void setUp() throws Exception {
		app = FreshProcess.start();
		server = SdkServer.start();
		SinglePayRoutes.EVENTS.clear();
		// The same connected Wi-Fi info is both the active network and the broadcast's networkInfo
		// extra, so the two ways of reading the connection agree.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		wifiConnected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", wifi);
		FunctionUtils.saveEventValues("002", "1*#*openid:op_1", app);
		FunctionUtils.saveEventValues("022", "1", app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens a readable database each call and closes it after counting, so waitFor can poll the
	 * count repeatedly.
	 */
	private long rows() {
		SQLiteDatabase db = new AccountEventInfoDbHelper(app).getReadableDatabase();
		try {
			return android.database.DatabaseUtils.queryNumEntries(db, "sdkeventinfo");
		} finally {
			db.close();
		}
	}

	@Test
	public void aWifiConnectionUploadsTheEventsAndDeletesThemOnSuccess() throws Exception {
		assertEquals(2, rows());
		new ManageAccountReceiver().onReceive(app, wifiConnected);
		// The upload runs off the main thread, so the test polls until the rows are gone.
		FreshProcess.waitFor(() -> rows() == 0);
		assertEquals(2, SinglePayRoutes.EVENTS.size());
		// The first event received is the first one saved, 002; the field name pacakgefrom is
		// checked as the server records it.
		JSONObject first = SinglePayRoutes.EVENTS.get(0);
		assertEquals("002", first.getString("eventid"));
		assertEquals(app.getPackageName(), first.getString("pacakgefrom"));
	}

	@Test
	public void theEventsStayWhenTheUploadFails() throws Exception {
		// Replaces the route's answer with a non-success stat, so the receiver sees the upload as
		// failed.
		server.on("/usrsys/reportUsrsys", req -> "{\"stat\":500,\"msg\":\"busy\"}");
		new ManageAccountReceiver().onReceive(app, wifiConnected);
		FreshProcess.waitFor(() -> server.received("/usrsys/reportUsrsys").size() == 1);
		// After the request arrives, thirty rounds of idling and 10 ms sleeps give the failure
		// handling time to act; a delete in that time would drop the count below 2.
		for (int i = 0; i < 30; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(2, rows());
	}
}
