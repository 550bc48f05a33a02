/*
 * Exercises the personal centre screen under Robolectric against a local server, seeded with one
 * account, a balance and a ticket. BBKAccountManager is filled in as if that account were logged
 * in. A subclass of the centre builds the managed dialogs from their arguments and exposes the
 * last one. This lets tests type into the password and answer checks. Started screens are read
 * from the for-result queue by request code and built by hand where a test follows them further.
 */
package com.vivo.sdkplugin.activity;

import static com.vivo.sdkplugin.activity.SubAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evmerel.payment.PaymentRechargeActivity;
import com.evmerel.payment.dealRecord.VivoDealRecordActivity;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sdkserver.AccountRoutes;
import sdkserver.CenterRoutes;
import sdkserver.PaymentRoutes;
import sdkserver.SdkServer;

/** The personal centre, real-name information and switching account, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
	private SdkServer server;
	private Application app;
	/**
	 * Holds the logged-in state the centre reads; tests also read back what the centre kept in it.
	 */
	private BBKAccountManager account;

	/**
	 * Robolectric's showDialog calls onCreateDialog(int) only; this hands each managed dialog's
	 * arguments on to onCreateDialog(int, Bundle), as Android does, and keeps the dialog it built.
	 */
	public static class Centre extends AccountPersonalCenterActivity {
		Dialog shown;

		@Override
		protected Dialog onCreateDialog(int id) {
			// Gives showDialog an empty dialog to prepare; the dialog under test is built in
			// onPrepareDialog.
			return new Dialog(this);
		}

		@Override
		protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
			// shown is replaced on every prepare, so it always holds the dialog shown last.
			shown = onCreateDialog(id, args);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = RuntimeEnvironment.getApplication();
		// The centre is given the phone-state permission it may ask for.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Map<String, String> acc = new ConcurrentHashMap<String, String>();
		acc.put("name", "pc_user");
		acc.put("id", "8001");
		acc.put("uuid", "uuid8001");
		acc.put("pwd", MD5.encode32("secret1"));
		acc.put("phonenum", "13912345678");
		acc.put("question", "[{\"num\":1,\"question\":\"您母亲的姓名是？\",\"answer\":\"王芳\"}]");
		AccountRoutes.ACCOUNTS.put("pc_user", acc);
		// 1250 is shown as "12.50V钻", hundredths; the ticket's 300 is shown as "3.00V钻".
		PaymentRoutes.balance("main_8001", 1250);
		PaymentRoutes.ticket("main_8001", "T1", "礼券", 300, 0);
		account = new BBKAccountManager(app);
		account.setGamePackageName(app.getPackageName());
		account.setAccountNum("pc_user");
		account.setAccountId("8001");
		account.setUuid("uuid8001");
		account.setMainToken("tk_main");
		account.setToken("tk_sub");
		// The main openId links the account to the balance, ticket and real-name records.
		account.setmainOpenId("main_8001");
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		// Only this test's account is removed from the static map.
		AccountRoutes.ACCOUNTS.remove("pc_user");
		server.stop();
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private String text(android.app.Activity a, String name) {
		return ((TextView) a.findViewById(id(name))).getText().toString();
	}

	/** The personal centre as the assist panel's account entry opens it. */
	private Centre openCentre() throws InterruptedException {
		// The intent names the real centre class while Centre is what gets built; the new-task
		// flag comes from the way the assist panel opens it.
		Intent intent = new Intent(app, AccountPersonalCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Centre centre = Robolectric.buildActivity(Centre.class, intent).setup().get();
		// The balance text shows up only once the server has answered, so the centre is fully
		// loaded when it is returned.
		waitFor(() -> text(centre, "vivo_account_personal_center_vcoin_state").equals("12.50V钻"));
		return centre;
	}

	/**
	 * Takes the next started intent off the queue and fails unless it has the expected request
	 * code.
	 */
	private Intent nextForResult(Centre centre, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	/**
	 * Types into the dialog's input and clicks its positive button, so the dialog must be an
	 * AlertDialog with a dialog_input field.
	 */
	private static void answer(Dialog dialog, String input) {
		((EditText) dialog.findViewById(dialog.getContext().getResources().getIdentifier("dialog_input", "id",
				dialog.getContext().getPackageName()))).setText(input);
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void centreShowsAccountAndOpensItsEntries() throws Exception {
		Centre centre = openCentre();
		assertEquals("pc_user", text(centre, "vivo_account_text"));
		assertEquals("3.00V钻", text(centre, "vivo_account_personal_center_gift_state"));
		// The bound phone is masked to its first three and last four digits.
		assertEquals("已绑定139****5678", text(centre, "phone_num_state"));
		assertEquals("已设置", text(centre, "security_question_state"));

		centre.findViewById(id("change_password_layout")).performClick();
		assertEquals(ChangePassWordActivity.class.getName(), nextForResult(centre, 7).getComponent().getClassName());
		centre.findViewById(id("vivo_account_personal_center_vcoin_btn")).performClick();
		assertEquals(PaymentRechargeActivity.class.getName(), nextForResult(centre, 1).getComponent().getClassName());
		centre.findViewById(id("user_info_layout")).performClick();
		assertEquals(VivoUserInfoActivity.class.getName(), nextForResult(centre, 1111).getComponent().getClassName());
		centre.findViewById(id("deal_record_layout")).performClick();
		// The record and feedback screens are opened with plain startActivity, which records
		// request code -1.
		assertEquals(VivoDealRecordActivity.class.getName(), nextForResult(centre, -1).getComponent().getClassName());
		centre.findViewById(id("vivo_chat")).performClick();
		assertEquals(UserFeedBackActivity.class.getName(), nextForResult(centre, -1).getComponent().getClassName());

		// Bind phone: a wrong password is refused in the check dialog, the right one opens the screen.
		centre.findViewById(id("phone_num_layout")).performClick();
		// A wrong password re-shows the check as dialog 4 with an error text.
		answer(centre.shown, "wrong");
		waitFor(() -> Integer.valueOf(4).equals(shadowOf(centre).getLastShownDialogId()));
		assertEquals("密码错误", ((TextView) centre.shown.findViewById(id("dialog_into_label"))).getText().toString());
		answer(centre.shown, "secret1");
		waitFor(() -> shadowOf(centre).peekNextStartedActivityForResult() != null);
		Intent bind = nextForResult(centre, 5);
		assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
		// The checked password is passed on to the bind screen.
		assertEquals("secret1", bind.getStringExtra("pwd"));

		// Bind questions after the answer check.
		centre.findViewById(id("security_question_layout")).performClick();
		// With one question, the label shows it as question 1.
		assertEquals("问题1:您母亲的姓名是？",
				((TextView) centre.shown.findViewById(id("dialog_into_label"))).getText().toString());
		answer(centre.shown, "王芳");
		waitFor(() -> shadowOf(centre).peekNextStartedActivityForResult() != null);
		assertEquals(BindQuestionActivity.class.getName(), nextForResult(centre, 8).getComponent().getClassName());
	}

	@Test
	public void realNameIsCheckedSentAndKept() throws Exception {
		Centre centre = openCentre();
		centre.findViewById(id("user_info_layout")).performClick();
		Intent intent = nextForResult(centre, 1111);
		VivoUserInfoActivity info = Robolectric.buildActivity(VivoUserInfoActivity.class, intent).setup().get();

		info.userNameEdit.setText("张三");
		// This ID number is refused with a toast before any request; the short sleep gives a stray
		// request time to show up.
		info.userIdEdit.setText("110105194912310021");
		info.findViewById(id("user_info_commit_btn")).performClick();
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		Thread.sleep(100);
		assertEquals(0, server.received("/realNameAuth/addAuthInfo").size());

		info.userIdEdit.setText("11010519491231002X");
		info.findViewById(id("user_info_commit_btn")).performClick();
		waitFor(info::isFinishing);
		// The server keeps the name and ID by openId; index 1 is the ID number.
		assertEquals("11010519491231002X", CenterRoutes.REAL_NAMES.get("main_8001")[1]);

		// Handing the info screen's result back to the centre makes it keep the real name as
		// name_id.
		shadowOf(centre).receiveResult(intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals("张三_11010519491231002X", account.getUserRealNameInfo("main_8001"));
	}

	@Test
	public void switchAccountRelaunchesGameAndFinishBroadcastCloses() throws Exception {
		Centre centre = openCentre();
		centre.findViewById(id("switch_account_btn")).performClick();
		// After switching, the force-stop broadcast marks the game as killed and relaunches it
		// with ACTION_MAIN.
		centre.sendBroadcast(new Intent("android.intent.action.FORCE_STOP_PACKAGE." + app.getPackageName()));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(account.getGameKilled());
		Intent game = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, game.getAction());
		assertEquals(app.getPackageName(), game.getComponent().getPackageName());

		Centre other = openCentre();
		// The home key leaves this centre open.
		other.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only the plug-in APK closes its screens on the home key; bundled in the game it stays.
		assertFalse(other.isFinishing());
		// The finish action closes it.
		other.sendBroadcast(new Intent("vivo_action_finish"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(other.isFinishing());
	}
}
