/*
 * Checks that LoginAccInfoService passes stored login, cancel and payment results to the callbacks
 * a game registered over its binder. It also checks that VivoAIDLManager, bound to that service,
 * forwards the results to the game's account and payment listeners. Results are written with
 * BBKAccountManager and announced with a SendGameInfoManager start call. Each one is then
 * delivered by handing the next started intent to the service's onStartCommand. got records one
 * string per callback in arrival order, and the whole list is compared at the end.
 */
package com.vivo.plugin.aidl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.aidl.VivoAIDLManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

/**
 * The plug-in APK's LoginAccInfoService hands login, cancel and pay results to the
 * callbacks a game registered, and VivoAIDLManager in the game passes them on to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccInfoServiceTest {
	private Application app;
	private LoginAccInfoService service;
	private IBinder remote;
	private final List<String> got = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		app = FreshProcess.start();
		service = Robolectric.buildService(LoginAccInfoService.class).create().get();
		final IBinder local = service.onBind(new Intent("com.vivo.plugin.aidl.service"));
		// Seen from another process: every call goes through a Parcel.
		remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return local.transact(code, data, reply, flags);
			}
		};
	}

	/** Runs what SendGameInfoManager started, as the system would. */
	private void deliverStartedService() {
		// getNextStartedService takes the oldest pending intent, so each start call must be
		// followed by exactly one delivery, or a stale intent arrives.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
	}

	private void storeLogin() {
		BBKAccountManager plugin = new BBKAccountManager(app);
		plugin.setGameNickName("勇者");
		plugin.setOpenId("op_42");
		plugin.setToken("tk_9");
	}

	private void storePayment(String game) {
		BBKAccountManager plugin = new BBKAccountManager(app);
		plugin.setTransNo("T100");
		plugin.setPay_result(true);
		plugin.setResult_code("9000");
		plugin.setPay_msg("支付成功");
		plugin.setPay_gamePackageName(game);
	}

	@Test
	public void aRegisteredGameGetsItsLoginCancelAndPayResults() throws Exception {
		// The game's own process calls in: its uid owns the package it registers.
		ShadowBinder.setCallingUid(10123);
		shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.example.game");
		ExecuteServiceAIDL plugin = ExecuteServiceAIDL.Stub.asInterface(remote);
		plugin.registerCallBack("com.example.game", new IAccountCallBack.Stub() {
			public void loginResult(String name, String openId, String token) {
				got.add("login " + name + " " + openId + " " + token);
			}

			public void loginCancel() {
				got.add("cancel");
			}

			public void updateCancel() {
				got.add("update cancel");
			}
		}, new IPayAndRechargeCallBack.Stub() {
			public void rechargeResult(String uid, boolean ok, String code, String msg, String extra) {
				got.add("recharge " + uid);
			}

			public void payResult(String transNo, boolean ok, String code, String msg, String extra) {
				got.add("pay " + transNo + " " + ok + " " + code + " " + msg + " " + extra);
			}
		}, 2, null);
		// Registration stores the orientation argument, 2, where BBKAccountManager reads it back.
		assertEquals(2, new BBKAccountManager(app).getOrientation());

		storeLogin();
		SendGameInfoManager.startServiceSendGameInfo(app);
		deliverStartedService();
		SendGameInfoManager.startServiceCancelLogin(app);
		deliverStartedService();
		storePayment("com.example.game");
		SendGameInfoManager.startServiceSendPayInfo(app);
		deliverStartedService();
		// Login, cancel and pay arrive in the order they were delivered, and the recharge callback
		// is never called. The pay extra is the game package that storePayment set.
		assertEquals("[login 勇者 op_42 tk_9, cancel, pay T100 true 9000 支付成功 com.example.game]", got.toString());
	}

	@Test
	public void vivoAIDLManagerBindsTheServiceAndPassesTheResultsOn() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ComponentName plugin = new ComponentName("com.vivo.sdkplugin", "com.vivo.plugin.aidl.LoginAccInfoService");
		// Binding to this action and component now returns the wrapped remote binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.vivo.plugin.aidl.service").setComponent(plugin), plugin, remote);
		OnVivoAccountChangedListener account = new OnVivoAccountChangedListener() {
			public void onAccountRemove(boolean callResult) {
			}

			public void onAccountLogin(String userName, String nickName, String openId) {
				got.add("login " + userName + " " + nickName + " " + openId);
			}

			public void onAccountLoginCancled() {
				got.add("cancel");
			}
		};
		OnVivoPayResultListener pay = new OnVivoPayResultListener() {
			public void payResult(String transNo, boolean success, String resultCode, String payMsg) {
				got.add("pay " + transNo + " " + success + " " + resultCode);
			}

			public void rechargeResult(String uid, boolean success, String resultCode, String payMsg) {
			}
		};
		VivoAccountManager.getInstance(game).registeListener(account);
		VivoPaymentManager.getInstance(game).registeListener(pay);
		try {
			new VivoAIDLManager(game).bindAidlService();
			// Idling runs the connection callback that binding posted.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// Drops services started while binding, so deliverStartedService next takes the
			// send-info intent.
			shadowOf(app).clearStartedServices();

			storeLogin();
			SendGameInfoManager.startServiceSendGameInfo(app);
			deliverStartedService();
			storePayment(game.getPackageName());
			SendGameInfoManager.startServiceSendPayInfo(app);
			deliverStartedService();
			// Forwarding to the listeners does not finish within the delivery call, so the test
			// waits for both entries.
			FreshProcess.waitFor(() -> got.size() == 2);
			assertEquals("[login 勇者 op_42 tk_9, pay T100 true 9000]", got.toString());
		} finally {
			// The managers come from getInstance and keep their listeners, so removing them stops
			// these listeners from hearing later tests.
			VivoAccountManager.getInstance(game).unRegistListener(account);
			VivoPaymentManager.getInstance(game).unRegistListener(pay);
		}
	}
}
