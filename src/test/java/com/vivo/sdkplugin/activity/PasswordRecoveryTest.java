/*
 * Runs the password screens under Robolectric against a local server. Helpers seed accounts, post
 * form requests straight to the server, build SMS PDUs and poll the main looper until a condition
 * holds. Each test starts at the recovery hub with an account that has a different mix of recovery
 * ways, then follows the screens it opens. Screens are built by hand from the intents the previous
 * screen started. The tests also feed results back to walk the reset chain backwards.
 */
package com.vivo.sdkplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import sdkserver.AccountRoutes;
import sdkserver.PasswordRoutes;
import sdkserver.SdkServer;

/** Password recovery (account, e-mail, questions, SMS, manual review), reset and change. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogShadow.class)
public class PasswordRecoveryTest {
	/**
	 * Three numbered questions with answers. The first one is what the question dialog shows, and
	 * its answer is the one accepted.
	 */
	static final String QUESTIONS = "[{\"num\":1,\"question\":\"您母亲的姓名是？\",\"answer\":\"王芳\"},"
			+ "{\"num\":2,\"question\":\"您的出生地是？\",\"answer\":\"杭州\"},"
			+ "{\"num\":3,\"question\":\"您最喜欢的颜色是？\",\"answer\":\"蓝色\"}]";
	SdkServer server;

	@Before
	public void startServer() throws Exception {
		server = SdkServer.start();
	}

	@After
	public void stopServer() throws Exception {
		// ACCOUNTS is static and would carry accounts into the next test, so it is cleared after
		// every test.
		FreshProcess.settle();
		server.stop();
		AccountRoutes.ACCOUNTS.clear();
	}

	/**
	 * Every seeded account has the password MD5 of "secret1". The id is "1" plus the name length,
	 * so a five-letter name gives "15". An empty phone, e-mail or question string leaves that
	 * recovery way out.
	 */
	static Map<String, String> account(String name, String phone, String email, String question) {
		Map<String, String> acc = new ConcurrentHashMap<String, String>();
		acc.put("name", name);
		acc.put("id", "1" + name.length());
		acc.put("uuid", "uuid-" + name);
		acc.put("openid", "main_" + name);
		acc.put("visitor", "0");
		acc.put("pwd", MD5.encode32("secret1"));
		acc.put("phonenum", phone);
		acc.put("email", email);
		acc.put("question", question);
		AccountRoutes.ACCOUNTS.put(name, acc);
		return acc;
	}

	/**
	 * Runs posted main-thread work before each check, so callbacks from background requests get to
	 * run. It gives up after 1000 rounds of about 10 ms, so roughly ten seconds.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Looks up a resource id by name; getIdentifier gives 0 when no such resource exists.
	 */
	static int id(String type, String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type,
				RuntimeEnvironment.getApplication().getPackageName());
	}

	static String string(String name) {
		return RuntimeEnvironment.getApplication().getString(id("string", name));
	}

	/**
	 * Takes keys and values in alternating order, and only the values are URL-encoded. For example
	 * ("a","1","b","x y") becomes a=1&b=x+y. An odd number of arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String post(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		// Writing to the output stream makes HttpURLConnection send a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All bytes are collected before decoding as UTF-8, so multi-byte characters are never
		// split.
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	/** An SMS as the radio hands it over: a GSM SMS-DELIVER PDU with a UCS-2 body. */
	static byte[] smsPdu(String from, String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0x00, 0x04, (byte) from.length(), (byte) 0x81});
		// Odd-length numbers are padded with F so the digits pair up.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		// Each pair is written with its digits swapped: "10690000" becomes the bytes 0x01, 0x96,
		// 0x00, 0x00.
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		// UTF-16BE takes two bytes per character, so the length byte holds twice the character
		// count. The body must stay within 255 bytes, which is 127 characters.
		byte[] text = body.getBytes("UTF-16BE");
		pdu.write(new byte[] {0x00, 0x08, 0x62, 0x21, 0x41, 0x21, 0x43, 0x65, 0x23, (byte) text.length});
		pdu.write(text);
		return pdu.toByteArray();
	}

	/**
	 * Null until the first alert dialog has been shown.
	 */
	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The recovery screen as the login screen's link opens it, with the account typed. */
	static FindPasswordActivity findPassword(String account) {
		FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class)).setup().get();
		// Typing and clicking next is all the hub needs; with an empty account no request is made.
		a.accountInput.setText(account);
		a.findViewById(id("id", "next_step")).performClick();
		return a;
	}

	static Intent awaitStarted(Activity a) throws InterruptedException {
		// Peeks first so that the intent is taken off the queue only once it exists.
		await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	@Test
	public void hubOffersTheWaysTheAccountHasAndRefusesEmptyOrUnknownAccounts() throws Exception {
		account("alice", "13800000001", "alice@example.com", QUESTIONS);
		// An empty account is refused on the client, before any request.
		FindPasswordActivity a = findPassword("");
		assertTrue(server.received("/v2/main/fpw").isEmpty());

		a.accountInput.setText("nobody");
		a.findViewById(id("id", "next_step")).performClick();
		await(() -> "帐号不存在".equals(ShadowToast.getTextOfLatestToast()));

		a.accountInput.setText("alice");
		a.findViewById(id("id", "next_step")).performClick();
		// Waits for a dialog with a list, which is the choice of ways.
		await(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().getListView() != null);
		CharSequence[] ways = shadowOf(latestDialog()).getItems();
		assertEquals(3, ways.length);
		assertEquals(string("vivo_from_question"), ways[0]);
		assertEquals(string("vivo_from_email"), ways[1]);
		assertEquals(string("vivo_from_phone"), ways[2]);
		// get(1) is the second hub request, since the unknown account made the first.
		assertEquals("alice", server.received("/v2/main/fpw").get(1).get("account"));
		// Item 1 is e-mail, so the next request is the e-mail recovery with the account's uuid.
		shadowOf(latestDialog()).clickOnItem(1);
		await(() -> server.received("/v2/main/findPwdByEmail").size() == 1);
		assertEquals("uuid-alice", server.received("/v2/main/findPwdByEmail").get(0).get("uuid"));
	}

	@Test
	public void byEmailShowsTheAddressAndReturnsTheAccount() throws Exception {
		// With e-mail as the only way, the hub skips the choice and shows the address at once.
		account("bob", "", "bob@example.com", "");
		FindPasswordActivity a = findPassword("bob");
		await(() -> latestDialog() != null && shadowOf(latestDialog()).getMessage() != null);
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("bob@example.com"));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// OK returns the account to the caller and closes the hub, and the server has issued a
		// code for the address.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("bob", shadowOf(a).getResultIntent().getStringExtra("account"));
		assertTrue(a.isFinishing());
		assertNotNull(AccountRoutes.CODES.get("bob@example.com"));
	}

	@Test
	public void byQuestionsAWrongAnswerSaysSoAndTheRightOneLeadsToTheReset() throws Exception {
		// With questions as the only way, the hub goes straight to the answer dialog.
		account("carol", "", "", QUESTIONS);
		FindPasswordActivity a = findPassword("carol");
		await(() -> latestDialog() != null && latestDialog().findViewById(id("id", "dialog_input")) != null);
		AlertDialog answer = latestDialog();
		assertTrue(((TextView) answer.findViewById(id("id", "dialog_into_label"))).getText().toString()
				.endsWith("1:您母亲的姓名是？"));
		((EditText) answer.findViewById(id("id", "dialog_input"))).setText("李梅");
		answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A wrong answer replaces the dialog with a new one, so the test waits for the object to
		// change rather than for a text.
		await(() -> latestDialog() != answer);
		TextView error = latestDialog().findViewById(id("id", "dialog_error_label"));
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(string("vivo_answer_wrong"), error.getText().toString());

		((EditText) latestDialog().findViewById(id("id", "dialog_input"))).setText("王芳");
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent reset = awaitStarted(a);
		assertEquals(SetPassWordActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals("1", reset.getStringExtra("type"));
		assertEquals("uuid-carol", reset.getStringExtra("uuid"));
		assertFalse(reset.getStringExtra("code").isEmpty());
	}

	@Test
	public void bySmsTheCodeIsFilledFromTheMessageAndLeadsToTheReset() throws Exception {
		// With a phone as the only way, the hub starts the phone check screen, passing the number
		// as the account.
		account("dave", "13800000004", "", "");
		FindPasswordActivity hub = findPassword("dave");
		Intent verify = awaitStarted(hub);
		assertEquals("13800000004", verify.getStringExtra("account"));
		// Robolectric does not launch started activities, so the screen is built from the hub's
		// intent.
		FindpwdVerifyPhoneNumActivity v = Robolectric.buildActivity(FindpwdVerifyPhoneNumActivity.class, verify)
				.setup().get();
		// Waits until the server has issued the code and the screen has shown its toast.
		await(() -> AccountRoutes.CODES.get("13800000004") != null && ShadowToast.shownToastCount() > 0);
		String code = AccountRoutes.CODES.get("13800000004");
		// The code taken from the server is wrapped in a message and delivered as an incoming SMS.
		v.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {smsPdu("10690000", "【游戏帐号】您的验证码，" + code + "，5分钟内有效")}));
		ShadowLooper.idleMainLooper();
		// The screen pulls the code out of the message into the code field.
		assertEquals(code, v.codeInput.getText().toString());
		v.titleRightButton.performClick();
		Intent reset = awaitStarted(v);
		assertEquals(SetPassWordActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals("uuid-dave", reset.getStringExtra("uuid"));
		assertEquals(code, reset.getStringExtra("code"));

		// The new password goes back through both screens to the login screen, with the account typed.
		shadowOf(v).receiveResult(reset, Activity.RESULT_OK, new Intent().putExtra("pwd", "newpass1"));
		assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
		shadowOf(hub).receiveResult(verify, Activity.RESULT_OK, shadowOf(v).getResultIntent());
		assertEquals("dave", shadowOf(hub).getResultIntent().getStringExtra("account"));
		assertEquals("newpass1", shadowOf(hub).getResultIntent().getStringExtra("pwd"));
		assertTrue(hub.isFinishing());
	}

	@Test
	public void resetChecksBothPasswordsThenReturnsTheNewOneThatLoginAccepts() throws Exception {
		account("erin", "13800000005", "", "");
		// Drives the server directly to get a code that has already been checked, which the reset
		// screen expects.
		post("/v2/main/findPwdByPhoneNum", "account", "13800000005", "uuid", "uuid-erin");
		String code = AccountRoutes.CODES.get("13800000005");
		post("/v2/main/findPwdForValidateCode", "account", "13800000005", "uuid", "uuid-erin", "code", code);
		SetPassWordActivity s = Robolectric.buildActivity(SetPassWordActivity.class,
				new Intent().putExtra("uuid", "uuid-erin").putExtra("code", code)).setup().get();

		// A five-character password leaves the button disabled. Clicking anyway marks the
		// new-password field with the format error.
		s.newPasswordInput.setText("abc12");
		s.confirmPasswordInput.setText("abc12");
		assertFalse(s.titleRightButton.isEnabled());
		s.titleRightButton.performClick();
		assertEquals(string("vivo_password_formatless_wrong"), s.newPasswordInput.getError().toString());
		s.newPasswordInput.setText("newpass1");
		// A confirmation that doesn't match is marked on the confirmation field.
		s.confirmPasswordInput.setText("newpass2");
		assertFalse(s.titleRightButton.isEnabled());
		s.titleRightButton.performClick();
		assertEquals(string("vivo_password_confirm_wrong"), s.confirmPasswordInput.getError().toString());
		// Neither refusal sends a reset request.
		assertTrue(server.received("/v2/main/pwd/reset").isEmpty());

		s.confirmPasswordInput.setText("newpass1");
		assertTrue(s.titleRightButton.isEnabled());
		s.titleRightButton.performClick();
		await(s::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals("newpass1", shadowOf(s).getResultIntent().getStringExtra("pwd"));
		// The reset request is sent with t = "2".
		assertEquals("2", server.received("/v2/main/pwd/reset").get(0).get("t"));
		// A login with the MD5 of the new password now gets stat 200.
		assertTrue(post("/v2/login", "account", "erin", "pwd", MD5.encode32("newpass1")).contains("\"stat\":200"));
	}

	@Test
	public void manualReviewCollectsTheGameDetailsAndTheContact() throws Exception {
		// An account with no phone, e-mail or questions goes to manual review.
		account("frank", "", "", "");
		Intent identify = awaitStarted(findPassword("frank"));
		assertEquals("uuid-frank", identify.getStringExtra("uuid"));
		CommitUserIdentifyActivity i = Robolectric.buildActivity(CommitUserIdentifyActivity.class, identify).setup().get();
		EditText[] fields = {i.imeiInput, i.gameInput, i.roleInput, i.roleLevelInput, i.roleClassesInput,
				i.theHallInput, i.topUpAmountInput, i.topUpDateInput, i.exchangeNumInput};
		// The button is checked before each field is filled, so it stays disabled with 0 to 8 of
		// the 9 fields filled and turns on only after the last one.
		for (EditText f : fields) {
			assertFalse(i.nextButton.isEnabled());
			f.setText(f == i.imeiInput ? "864123456789012" : "值" + f.getId());
		}
		assertTrue(i.nextButton.isEnabled());
		i.nextButton.performClick();
		Intent contactIntent = shadowOf(i).getNextStartedActivityForResult().intent;
		CommitUserContactActivity c = Robolectric.buildActivity(CommitUserContactActivity.class, contactIntent)
				.setup().get();
		c.phoneInput.setText("13800000006");
		c.emailInput.setText("frank@example.com");
		assertTrue(c.rightButton.isEnabled());
		c.rightButton.performClick();
		// Sending shows a confirmation dialog; OK on it sets the result to OK.
		await(() -> latestDialog() != null && shadowOf(latestDialog()).getMessage() != null);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// Reviews are appended in order, so the last entry belongs to this test.
		Map<String, String> review = PasswordRoutes.REVIEWS.get(PasswordRoutes.REVIEWS.size() - 1);
		assertEquals("frank", review.get("account"));
		assertEquals("864123456789012", review.get("imei"));
		assertEquals("frank@example.com", review.get("email"));
	}

	@Test
	public void changePasswordMarksAWrongOldPasswordThenKeepsTheNewOne() throws Exception {
		account("gina", "", "", "");
		// The change screen reads the uuid and account from the kept state, so both are set before
		// it is built.
		BBKAccountManager manager = new BBKAccountManager(RuntimeEnvironment.getApplication());
		manager.setUuid("uuid-gina");
		manager.setAccountNum("gina");
		ChangePassWordActivity c = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
		c.oldPasswordInput.setText("wrong11");
		c.newPasswordInput.setText("newpass1");
		c.confirmPasswordInput.setText("newpass1");
		c.titleRightBtn.performClick();
		await(() -> c.oldPasswordInput.getError() != null);
		// A wrong old password is marked on its field, and the screen stays open.
		assertEquals("原密码错误", c.oldPasswordInput.getError().toString());
		assertFalse(c.isFinishing());

		c.oldPasswordInput.setText("secret1");
		c.titleRightBtn.performClick();
		await(c::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// After the change, the server holds the MD5 of the new password and the kept state holds
		// the plain one.
		assertEquals(MD5.encode32("newpass1"), AccountRoutes.ACCOUNTS.get("gina").get("pwd"));
		assertEquals("newpass1", manager.getPassword());
	}
}
