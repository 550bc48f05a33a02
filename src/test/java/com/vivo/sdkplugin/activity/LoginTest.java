/*
 * Drives the login screen end to end under Robolectric against a local SDK server. Each test
 * starts the server, builds a bare host activity and registers a listener that records what the
 * game is told. Login is started through VivoUnionManager, and the next LoginActivity is taken
 * from the host. Helpers wait until the account layout is visible before typing. Assertions then
 * read the requests the server received, what BBKAccountManager and FunctionUtils kept, and the
 * listener's name, openId and cancel count.
 */
package com.vivo.sdkplugin.activity;

import static com.vivo.sdkplugin.activity.AccountScreens.next;
import static com.vivo.sdkplugin.activity.AccountScreens.view;
import static com.vivo.sdkplugin.accounts.FreshProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;
import com.vivo.sdkplugin.model.MAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdkserver.AccountRoutes;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * A new server per test, so received(path) only lists this test's requests and get(0) is
	 * always this test's first call.
	 */
	private SdkServer server;
	private Activity gameActivity;
	/**
	 * Records the game-side callbacks. name stays null until a login reaches the game, and tests
	 * set it back to null by hand before a second login so that waiting on it means something.
	 */
	private final AccountScreens.Game game = new AccountScreens.Game();

	@Before
	public void setUp() throws Exception {
		// Order matters: the server is started first, then the host activity the SDK is started
		// from, then the listener on that activity's manager.
		server = AccountScreens.start(false);
		gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// tearDown unregisters this same listener through the same getInstance call, so nothing
		// from one test reaches the next test's listener.
		VivoAccountManager.getInstance(gameActivity).registeListener(game);
	}

	@After
	public void tearDown() throws Exception {
		// Pending work is settled before the listener is removed and the server is stopped.
		FreshProcess.settle();
		VivoAccountManager.getInstance(gameActivity).unRegistListener(game);
		server.stop();
	}

	/** startLogin with the plug-in absent opens the in-process login screen once the checks are done. */
	private LoginActivity startLogin() throws Exception {
		new VivoUnionManager(gameActivity).startLogin("appid-1");
		// shown() returns only once the account layout is visible, so callers can type into the
		// fields at once.
		return shown(next(gameActivity, LoginActivity.class));
	}

	private static LoginActivity shown(LoginActivity login) throws Exception {
		// Visibility of the account layout marks the end of the start-up checks; touching the
		// fields earlier would race them.
		waitFor(() -> login.accountLoginLayout.getVisibility() == View.VISIBLE);
		return login;
	}

	private void logIn(LoginActivity login, String name, String password) throws Exception {
		login.edAccount.setText(name);
		login.edSecret.setText(password);
		view(login, "account_login").performClick();
		// Waits on the listener rather than on the screen: a login counts as done only once the
		// game has been given the name.
		waitFor(() -> name.equals(game.name));
	}

	@Test
	public void accountAndPasswordLogIn() throws Exception {
		AccountRoutes.account("13800000001", "secret1");
		LoginActivity login = startLogin();
		logIn(login, "13800000001", "secret1");

		// The server receives the MD5 of the password rather than the plain text.
		assertEquals(MD5.encode32("secret1"), server.received("/v2/login").get(0).get("pwd"));
		// A fresh BBKAccountManager on the screen's context reads back what the login kept, not
		// what the screen still holds.
		BBKAccountManager kept = new BBKAccountManager(login);
		assertEquals("13800000001", kept.getAccountNum());
		assertFalse(kept.getOpenId().isEmpty());
		assertEquals(kept.getOpenId(), game.openId);
		// The account is also saved in the game's own account list, found by the kept package
		// name.
		assertEquals("13800000001", FunctionUtils.queryGameAccount(login, login.columns, kept.getGamePackageName()).getName());
	}

	@Test
	public void emptyFieldsWrongPasswordAndUnknownAccountStayOnTheScreen() throws Exception {
		AccountRoutes.account("13800000002", "secret2");
		LoginActivity login = startLogin();
		// Both fields empty: a toast appears and no request is sent, as the next assertion
		// confirms.
		view(login, "account_login").performClick();
		assertEquals(login.getString(MResource.getIdByName(login, "string", "vivo_account_loginempty_wrong")),
				ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/v2/login").isEmpty());

		login.edAccount.setText("13800000002");
		login.edSecret.setText("wrong");
		view(login, "account_login").performClick();
		// The wrong-password notice is dialog 2 (Robolectric's showDialog only calls onCreateDialog(int)).
		waitFor(() -> login.curDialogId == 2);

		// Only the account changes while the wrong password stays. An account the server doesn't
		// know gives a toast instead of dialog 2.
		login.edAccount.setText("13800009999");
		view(login, "account_login").performClick();
		waitFor(() -> "帐号不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// None of the three failures closes the screen or tells the game anything.
		assertEquals(View.VISIBLE, login.accountLoginLayout.getVisibility());
		assertFalse(login.isFinishing());
		assertNull(game.name);
	}

	@Test
	public void visitorLoginIsKeptAndReported() throws Exception {
		LoginActivity login = startLogin();
		// The visitor path needs no typing; it registers a temporary account on the server.
		view(login, "temp_account_login").performClick();
		waitFor(() -> game.name != null);

		// Exactly one temporary registration, and the game gets a name with the visitor prefix.
		assertEquals(1, server.received("/v2/register/temReg").size());
		assertTrue(game.name.startsWith("游客"));
		BBKAccountManager kept = new BBKAccountManager(login);
		// The kept state marks the account as a visitor, with the visitor name as account number
		// and a non-empty temporary uuid.
		assertTrue(kept.getVisitor());
		assertEquals(game.name, kept.getAccountNum());
		assertFalse(kept.getTempUuid().isEmpty());
	}

	@Test
	public void savedAccountsListAndAutoLogin() throws Exception {
		AccountRoutes.account("13800000003", "secret3");
		// The first login saves the account, which the rest of the test relies on.
		logIn(startLogin(), "13800000003", "secret3");

		// A second start with the account saved logs in by itself behind the 3 s countdown.
		// This device is now an old user: the plug-in is offered first, "later" goes on to the login.
		game.name = null;
		// lastTime is static, so it outlives the first screen; it is zeroed before every further
		// start here.
		LoginActivity.lastTime = 0;
		new VivoUnionManager(gameActivity).startLogin("appid-1");
		// A second start now offers the plug-in first; the test waits until that dialog is
		// actually showing before clicking.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(MResource.getIdByName(gameActivity, "id", "vivo_upgrade_cancel")).performClick();
		// The countdown screen is started by the second LoginActivity, not by the game.
		LoginActivity again = next(gameActivity, LoginActivity.class);
		LoginDialogActivity countdown = next(again, LoginDialogActivity.class);
		TextView info = view(countdown, "auto_login_info");
		// The countdown text shows the masked account and the kept nickname.
		assertEquals("正在登录：" + FunctionUtils.getSecretAccount("13800000003") + "/" + new BBKAccountManager(again).getGameNickName(),
				info.getText().toString());
		waitFor(() -> "13800000003".equals(game.name));
		// Two login requests in all: the typed one and the automatic one.
		assertEquals(2, server.received("/v2/login").size());

		// Switching account lists it in the popup; picking fills the fields, deleting removes it.
		Intent switchAccount = new Intent(gameActivity, LoginActivity.class).putExtra("switchAccount", true);
		LoginActivity.lastTime = 0;
		// Built directly with the switchAccount extra, so neither the plug-in offer nor the
		// countdown takes part.
		LoginActivity login = shown(Robolectric.buildActivity(LoginActivity.class, switchAccount).setup().get());
		// The saved list loads in the background; it must hold the one saved account before the
		// popup is opened.
		waitFor(() -> login.accountList != null && login.accountList.size() == 1);
		// The account field is cleared first, so the later check that picking fills it proves
		// something.
		login.edAccount.setText("");
		view(login, "show_total_account_layout").performClick();
		View row = popupRow(login);
		assertEquals("13800000003", ((TextView) row.findViewById(MResource.getIdByName(login, "id", "account_item_name"))).getText().toString());
		// Picking a row fills both fields, the password included, from what was saved.
		row.performClick();
		assertEquals("13800000003", login.edAccount.getText().toString());
		assertEquals("secret3", login.edSecret.getText().toString());

		view(login, "show_total_account_layout").performClick();
		// Deleting the only row empties the screen's list, the stored list and the account field.
		popupRow(login).findViewById(MResource.getIdByName(login, "id", "account_item_delete")).performClick();
		assertTrue(login.accountList == null || login.accountList.isEmpty());
		List saved = FunctionUtils.queryAllExcpTemp(login.columns, login);
		assertTrue(saved == null || saved.isEmpty());
		assertEquals("", login.edAccount.getText().toString());
	}

	private static View popupRow(LoginActivity login) {
		// Rows are read straight from the popup window's content view. Exactly one row is expected
		// because only one account was saved.
		android.view.ViewGroup rows = login.accountPopupMenu.getPopupWindow().getContentView()
				.findViewById(MResource.getIdByName(login, "id", "vivo_his_listview"));
		assertEquals(1, rows.getChildCount());
		return rows.getChildAt(0);
	}

	@Test
	public void backTellsTheGameLoginWasCancelled() throws Exception {
		LoginActivity login = startLogin();
		// Back is handled synchronously: the cancel count is already 1 when the call returns.
		login.onBackPressed();
		assertEquals(1, game.cancels);
		Intent service;
		// Other services may have been started during login. They are skipped until the cancel
		// action turns up; if the queue runs out, service is null and the next assertion fails.
		do {
			service = shadowOf(login).getNextStartedService();
		} while (service != null && !"send.cancel_login.msg.to.game.action".equals(service.getAction()));
		assertTrue(service != null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void linksOpenTheirScreens() throws Exception {
		LoginActivity login = startLogin();
		view(login, "vivo_for_pwd_btn").performClick();
		// Find password is started for a result, so it appears in the for-result queue.
		assertEquals(FindPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
		view(login, "account_registe").performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
		// Register is started with request code 9.
		assertEquals(9, register.requestCode);

		view(login, "vivo_find_ques_btn_layout").performClick();
		// Feedback sits inside the help popup and is opened with a plain startActivity.
		login.findQuePopup.getContentView().findViewById(MResource.getIdByName(login, "id", "vivo_feedback_btn")).performClick();
		assertEquals(UserFeedBackActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkOnlyTheNoNetworkDialogShows() throws Exception {
		// With no active network, startLogin stops at once.
		shadowOf((ConnectivityManager) gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new VivoUnionManager(gameActivity).startLogin("appid-1");
		// The no-network alert is already showing when startLogin returns.
		assertEquals(gameActivity.getString(MResource.getIdByName(gameActivity, "string", "vivo_net_work_not_connect_info")),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No screen is started and the server sees no request at all.
		assertNull(shadowOf(gameActivity).getNextStartedActivity());
		assertTrue(server.requests.isEmpty());
	}
}
