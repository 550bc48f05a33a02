/*
 * Tests the sub-account screens under Robolectric against a local SdkServer: listing sub-accounts
 * and switching to one, exiting and cancelling, adding with name checks, the visitor register
 * prompt, renaming, and the offline dialog. setUp stores a logged-in main account in
 * BBKAccountManager and registers a listener that appends every login or cancel to told, so tests
 * read the last entry to see what the game was told. The static waitFor runs the main looper until
 * a condition holds, and UserFeedBackTest reuses it.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The sub-account list and switch, add, edit and rename, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubAccountTest {
	private SdkServer server;
	private Application app;
	private BBKAccountManager account;
	/**
	 * Each callback appends one line, "login <user> <nickname> <openId>" or "cancel", so the last
	 * entry is the most recent event.
	 */
	private final List<String> told = new ArrayList<String>();
	private final OnVivoAccountChangedListener game = new OnVivoAccountChangedListener() {
		public void onAccountRemove(boolean callResult) {
		}

		public void onAccountLogin(String userName, String nickName, String openId) {
			told.add("login " + userName + " " + nickName + " " + openId);
		}

		public void onAccountLoginCancled() {
			told.add("cancel");
		}
	};

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = RuntimeEnvironment.getApplication();
		account = new BBKAccountManager(app);
		account.setGamePackageName(app.getPackageName());
		// The main account's id, number and token must be set before the list is opened, since the
		// screen loads sub-accounts for this account.
		account.setAccountId("7001");
		account.setAccountNum("13800001111");
		account.setToken("tk_main");
		VivoAccountManager.getInstance(app).registeListener(game);
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		VivoAccountManager.getInstance(app).unRegistListener(game);
		server.stop();
	}

	/** Runs the main looper until done holds (requests answer on their own threads), 30 s at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// A 30-second limit; the loop idles the main looper so that callbacks posted by background
		// requests run, and then sleeps briefly.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The condition is checked one last time, so a timeout fails the test here instead of
		// returning silently.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Waits until the adapter has at least one row, meaning the sub-account list has arrived from
	 * the server.
	 */
	private SubAccountActivity openList() throws InterruptedException {
		SubAccountActivity list = Robolectric.buildActivity(SubAccountActivity.class,
				new Intent(app, SubAccountActivity.class)).setup().get();
		waitFor(() -> list.adapter.getCount() > 0);
		return list;
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private static String nickname(SubAccountActivity list, int position) {
		return ((SubAccount) list.adapter.getItem(position)).getMnickname();
	}

	@Test
	public void listShowsSubAccountsAndSwitchesToOne() throws Exception {
		SubAccountActivity list = openList();
		// The adapter holds one sub-account followed by a footer row, and the header shows the
		// main number with its middle four digits masked.
		assertEquals("小号1", nickname(list, 0));
		assertTrue(((SubAccount) list.adapter.getItem(1)).isFootView());
		assertEquals("138****1111", ((TextView) list.findViewById(id("sublist_account_name"))).getText().toString());

		// Switching to sub-account 0 stores that sub-account's openId, a token built from it, and
		// its nickname, and shows a dialog.
		list.subAccountListView.performItemClick(null, 0, 0);
		waitFor(() -> "openid_7001_1".equals(account.getOpenId()));
		assertTrue(account.getToken().startsWith("tk_openid_7001_1_"));
		assertEquals("小号1", account.getGameNickName());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

		// The listener is only told after two seconds of looper time, and the list then finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("login 13800001111 小号1 openid_7001_1", told.get(told.size() - 1));
		assertTrue(list.isFinishing());
	}

	@Test
	public void exitReturnsToLoginAndBackCancels() throws Exception {
		SubAccountActivity list = openList();
		list.findViewById(id("sublist_account_exit")).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("switchAccount", false));
		// Exit marks the game as killed and opens login with switchAccount set.
		assertTrue(account.getGameKilled());
		assertTrue(list.isFinishing());

		openList().onBackPressed();
		assertEquals("cancel", told.get(told.size() - 1));
	}

	@Test
	public void addRefusesBadNamesThenCreates() throws Exception {
		SubAccountActivity list = openList();
		// Position 1 is the footer row, which starts the add screen for a result.
		list.subAccountListView.performItemClick(null, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		SubAccountAddCommitActivity add = Robolectric.buildActivity(SubAccountAddCommitActivity.class, intent).setup().get();
		// The add screen suggests 小号 followed by a number, here 1.
		assertEquals("小号1", add.subIdEdit.getText().toString());

		add.subIdEdit.setText("a");
		add.findViewById(SubAccountAddCommitActivity.getViewId(add, "subaddcommit_commit_btn")).performClick();
		// A one-letter name and a blank name are both refused with a toast, and the field is cut
		// to ten characters, so none of these create a sub-account.
		assertEquals("创建失败，不支持此名称", ShadowToast.getTextOfLatestToast());
		add.subIdEdit.setText("  ");
		add.findViewById(SubAccountAddCommitActivity.getViewId(add, "subaddcommit_commit_btn")).performClick();
		assertEquals("小号名称不能为空", ShadowToast.getTextOfLatestToast());
		add.subIdEdit.setText("abcdefghijkl");
		assertEquals("abcdefghij", add.subIdEdit.getText().toString());
		assertEquals(0, server.received("/v2/main/sub/create").size());

		add.subIdEdit.setText("大号");
		add.findViewById(SubAccountAddCommitActivity.getViewId(add, "subaddcommit_commit_btn")).performClick();
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("大号", server.received("/v2/main/sub/create").get(0).get("nickname"));

		// Feeding RESULT_OK back to the list makes it reload; it then holds two sub-accounts plus
		// the footer, three rows.
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> list.adapter.getCount() == 3);
		assertEquals("大号", nickname(list, 1));
	}

	@Test
	public void visitorIsAskedToRegisterBeforeAddingThenLogsIn() throws Exception {
		// A visitor account shows 游客帐号 in place of a number and must register before it can add a
		// sub-account.
		account.setVisitor(true);
		SubAccountActivity list = openList();
		assertEquals("游客帐号", ((TextView) list.findViewById(id("sublist_account_name"))).getText().toString());
		list.subAccountListView.performItemClick(null, 1, 1);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id("temp_update_commit_btn")).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult register = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
		// Registration is started with request code 9 and the visitor extra, and a RESULT_OK for
		// it logs in and closes the list.
		assertEquals(9, register.requestCode);
		assertTrue(register.intent.getBooleanExtra("visitor", false));

		shadowOf(list).receiveResult(register.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(told.get(told.size() - 1).startsWith("login "));
		assertTrue(list.isFinishing());
	}

	@Test
	public void editRenamesAndUnchangedNameJustCloses() throws Exception {
		SubAccountActivity list = openList();
		list.editButton.performClick();
		Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
		SubAccountEditActivity edit = Robolectric.buildActivity(SubAccountEditActivity.class, toEdit).setup().get();
		// The edit screen lists the one sub-account, without the footer.
		assertEquals(1, edit.subAccountList.size());

		((ListView) edit.findViewById(id("subeditlist_listview"))).performItemClick(null, 0, 0);
		Intent toCommit = shadowOf(edit).getNextStartedActivityForResult().intent;
		SubAccountEditCommitActivity same = Robolectric.buildActivity(SubAccountEditCommitActivity.class, toCommit).setup().get();
		// Committing an unchanged name just finishes, without an edit request; only the rename
		// below sends one.
		same.findViewById(same.getViewId("subeditcommit_commit_btn")).performClick();
		assertTrue(same.isFinishing());

		SubAccountEditCommitActivity rename = Robolectric.buildActivity(SubAccountEditCommitActivity.class, toCommit).setup().get();
		rename.nicknameEdit.setText("主力号");
		rename.findViewById(rename.getViewId("subeditcommit_commit_btn")).performClick();
		waitFor(rename::isFinishing);
		assertEquals(1, server.received("/v2/main/sub/edit").size());
		Intent result = shadowOf(rename).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());

		// The edit screen takes the new nickname from the rename's result intent.
		shadowOf(edit).receiveResult(toCommit, Activity.RESULT_OK, result);
		assertEquals("主力号", ((SubAccount) edit.subAccountList.get(0)).getMnickname());
		// The list reloads from the server even for a cancelled result with request code 1, so it
		// picks up the new name.
		list.onActivityResult(1, Activity.RESULT_CANCELED, null);
		waitFor(() -> "主力号".equals(nickname(list, 0)));
	}

	@Test
	public void offlineShowsNetworkDialogAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screens treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Robolectric's showDialog calls onCreateDialog(int) only, so the managed network dialog 100
		// (built in onCreateDialog(int, Bundle)) is checked by its id.
		SubAccountActivity list = Robolectric.buildActivity(SubAccountActivity.class,
				new Intent(app, SubAccountActivity.class)).setup().get();
		assertEquals(Integer.valueOf(100), shadowOf(list).getLastShownDialogId());

		Intent intent = new Intent(app, SubAccountAddCommitActivity.class).putExtra("subCount", 1);
		SubAccountAddCommitActivity add = Robolectric.buildActivity(SubAccountAddCommitActivity.class, intent).setup().get();
		add.findViewById(SubAccountAddCommitActivity.getViewId(add, "subaddcommit_commit_btn")).performClick();
		assertEquals(Integer.valueOf(100), shadowOf(add).getLastShownDialogId());
		// Gives any stray background request time to reach the server before checking that none
		// was sent.
		Thread.sleep(100);
		assertEquals(0, server.received("/v2/main/sub/get").size() + server.received("/v2/main/sub/create").size());
	}
}
