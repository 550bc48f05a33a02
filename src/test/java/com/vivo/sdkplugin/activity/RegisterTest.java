/*
 * Exercises the account screens against a scripted server started through AccountScreens: one-key
 * SMS login, phone and e-mail registration, the code commit screen, visitor upgrade, the protocol
 * page and set-password. Each test registers a listener on the VivoAccountManager instance so that
 * login results land in game.name, and tearDown unregisters it again. Server work finishes off the
 * main thread, so most checks wait on a condition rather than asserting right after a click.
 * Screens hand off through started intents and result codes, which the tests read and feed back by
 * hand through Robolectric shadows.
 */
package com.vivo.sdkplugin.activity;

import static com.vivo.sdkplugin.activity.AccountScreens.next;
import static com.vivo.sdkplugin.activity.AccountScreens.view;
import static com.vivo.sdkplugin.accounts.FreshProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import sdkserver.AccountRoutes;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * The number one-key login and registration use; the server's code and account maps are read
	 * by it.
	 */
	private static final String PHONE = "13912345678";
	private SdkServer server;
	private Activity gameActivity;
	/**
	 * Its name stays null until a login reaches the game, so the tests read it both for whether a
	 * login happened and for the account used.
	 */
	private final AccountScreens.Game game = new AccountScreens.Game();

	@Before
	public void setUp() throws Exception {
		server = AccountScreens.start(true);
		gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
		VivoAccountManager.getInstance(gameActivity).registeListener(game);
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		VivoAccountManager.getInstance(gameActivity).unRegistListener(game);
		server.stop();
	}

	/**
	 * Waits until the new screen has sent isactivate, so each test starts after that first
	 * request.
	 */
	private RegisterOneKeyActivity oneKey() throws Exception {
		RegisterOneKeyActivity a = Robolectric.buildActivity(RegisterOneKeyActivity.class).setup().get();
		waitFor(() -> !server.received("/usrsys/sdk/isactivate").isEmpty());
		return a;
	}

	@Test
	public void oneKeyLoginSendsTheSmsAndLogsIn() throws Exception {
		RegisterOneKeyActivity a = oneKey();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		view(a, "register_onekey_layout").performClick();
		waitFor(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		// The text after the first colon is split on commas: field 0 must be the screen's smsUUID
		// and field 2 its randomCode. Passing PHONE, the destination and the text to deliverSms is
		// then expected to finish the login.
		String[] parts = sent.getText().substring(sent.getText().indexOf(':') + 1).split(",");
		assertEquals(a.smsUUID, parts[0]);
		assertEquals(a.randomCode, parts[2]);
		AccountRoutes.deliverSms(PHONE, sent.getDestinationAddress(), sent.getText());
		waitFor(() -> PHONE.equals(game.name));
		assertEquals(PHONE, new BBKAccountManager(a).getAccountNum());
		assertTrue(server.received("/v2/register/oneKeyLogin").size() >= 1);
	}

	@Test
	public void oneKeyTimeoutSendsANewUserToRegistration() throws Exception {
		RegisterOneKeyActivity a = oneKey();
		view(a, "register_onekey_layout").performClick();
		waitFor(() -> !server.received("/v2/register/oneKeyLogin").isEmpty());
		// Idling 31 is meant to run past the one-key wait with no SMS delivered; a new number then
		// goes to RegisterActivity and no login reaches the game.
		AccountScreens.idle(31);
		assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertTrue(game.name == null);
	}

	@Test
	public void oneKeyTimeoutSendsAnOldUserToLogin() throws Exception {
		// Logging in once with a known account is what lets the later one-key screen set
		// isOldUser, so the same timeout routes to LoginActivity with switchAccount set.
		AccountRoutes.account("13700000000", "secret");
		Intent login = new Intent(gameActivity, LoginActivity.class).putExtra("switchAccount", true);
		LoginActivity old = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		waitFor(() -> old.accountLoginLayout.getVisibility() == View.VISIBLE);
		old.edAccount.setText("13700000000");
		old.edSecret.setText("secret");
		view(old, "account_login").performClick();
		waitFor(() -> game.name != null);

		RegisterOneKeyActivity a = oneKey();
		waitFor(() -> a.isOldUser);
		view(a, "register_onekey_layout").performClick();
		waitFor(() -> !server.received("/v2/register/oneKeyLogin").isEmpty());
		AccountScreens.idle(31);
		Intent next = nextStarted(a);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("switchAccount", false));
	}

	/**
	 * The lambda cannot assign a local, so the polled intent goes into a one-element array; it
	 * holds the first non-null started intent.
	 */
	private static Intent nextStarted(Activity a) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void oneKeyNeedsTheProtocolTickedAndVisitorLogsIn() throws Exception {
		RegisterOneKeyActivity a = oneKey();
		((CheckBox) view(a, "protocol_select_btn")).setChecked(false);
		view(a, "register_onekey_layout").performClick();
		assertEquals("您必须同意用户协议方可登录", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/v2/register/getMsgNumberForOneKeyReg").isEmpty());

		view(a, "temp_account_login").performClick();
		waitFor(() -> game.name != null);
		assertTrue(game.name.startsWith("游客"));
		assertTrue(new BBKAccountManager(a).getVisitor());
	}

	@Test
	public void phoneRegistrationAsksForACodeAndTheCommitLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(gameActivity, LoginActivity.class).putExtra("switchAccount", true)).setup().get();
		waitFor(() -> login.accountLoginLayout.getVisibility() == View.VISIBLE);
		view(login, "account_registe").performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		// Seven digits are refused with a toast and no code request; the full eleven-digit number
		// passes and asks for a code with type 1, where the e-mail screen sends type 2.
		register.accountNameInput.setText("1391234");
		view(register, "turn_to_regist2_btn").performClick();
		assertEquals("请输入您真实的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/v2/register/getRegCodeForSDK").isEmpty());

		register.accountNameInput.setText(PHONE);
		view(register, "turn_to_regist2_btn").performClick();
		PhoneRegisterCommitActivity commit = next(register, PhoneRegisterCommitActivity.class);
		assertEquals("1", server.received("/v2/register/getRegCodeForSDK").get(0).get("type"));

		view(commit, "commit_register_btn").performClick();
		assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
		commit.verifyCodeInput.setText(AccountRoutes.CODES.get(PHONE));
		commit.pwdInput.setText("pass1234");
		view(commit, "commit_register_btn").performClick();
		waitFor(() -> commit.isFinishing());
		// 5 is the commit screen's success code; the server stores MD5.encode32 of the plain
		// password, not the password itself.
		assertEquals(5, shadowOf(commit).getResultCode());
		assertEquals(MD5.encode32("pass1234"), AccountRoutes.ACCOUNTS.get(PHONE).get("pwd"));
		assertEquals(PHONE, new BBKAccountManager(commit).getAccountNum());

		// The commit screen's 5 makes the registration screen return RESULT_OK, and login reports it.
		shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, 5, null);
		// RegisterActivity turns the commit screen's 5 into RESULT_OK; login is then handed
		// RESULT_OK by hand and must report PHONE to the game.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK, null);
		waitFor(() -> PHONE.equals(game.name));
	}

	@Test
	public void emailRegistrationUsesTypeTwoAndRefusesABadAddress() throws Exception {
		RegisterEmailActiviy email = Robolectric.buildActivity(RegisterEmailActiviy.class).setup().get();
		email.accountNameInput.setText("not-an-address");
		view(email, "turn_to_regist2_btn").performClick();
		assertEquals("请输入您真实邮箱", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/v2/register/getRegCodeForSDK").isEmpty());

		email.accountNameInput.setText("player@mail.example");
		view(email, "turn_to_regist2_btn").performClick();
		PhoneRegisterCommitActivity commit = next(email, PhoneRegisterCommitActivity.class);
		assertEquals("2", server.received("/v2/register/getRegCodeForSDK").get(0).get("type"));
		assertTrue(commit.emailMode);
		assertEquals("player@mail.example", commit.accountNumber);
	}

	@Test
	public void aCodeAlreadySentStillLetsTheCommitFinishTheRegistration() throws Exception {
		// Stat 554 answers every code request; RegisterActivity must still open the commit screen
		// with request code 0 and turn its 5 into RESULT_OK.
		server.on("/v2/register/getRegCodeForSDK", req -> "{\"stat\":554,\"msg\":\"验证码已发送，请稍后再试\"}");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.accountNameInput.setText(PHONE);
		view(register, "turn_to_regist2_btn").performClick();
		Intent commit = nextStarted(register);
		assertEquals(PhoneRegisterCommitActivity.class.getName(), commit.getComponent().getClassName());
		assertEquals(0, shadowOf(register).getNextStartedActivityForResult().requestCode);
		shadowOf(register).receiveResult(commit, 5, null);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

		// The e-mail screen closes behind the commit screen, which answers its caller.
		RegisterEmailActiviy email = Robolectric.buildActivity(RegisterEmailActiviy.class).setup().get();
		email.accountNameInput.setText("player@mail.example");
		view(email, "turn_to_regist2_btn").performClick();
		Intent next = nextStarted(email);
		assertTrue(email.isFinishing());
		// A bitmask check, so other flags on the intent may be set too.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
	}

	private PhoneRegisterCommitActivity commitScreen() throws Exception {
		Intent i = new Intent(gameActivity, PhoneRegisterCommitActivity.class).putExtra("user_name", PHONE);
		return Robolectric.buildActivity(PhoneRegisterCommitActivity.class, i).setup().get();
	}

	@Test
	public void codeFromAnSmsIsFilledInAndResendWaitsSixtySeconds() throws Exception {
		PhoneRegisterCommitActivity commit = commitScreen();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The body holds the six-digit code between full-width commas; the screen must pull 482913
		// out of the PDU into the code field.
		sms.putExtra("pdus", new Object[] { deliverPdu("10690000", "您的验证码，482913，请勿告诉他人") });
		commit.sendBroadcast(sms);
		waitFor(() -> "482913".equals(commit.verifyCodeInput.getText().toString()));

		PhoneRegisterCommitActivity again = commitScreen();
		View resend = view(again, "get_verify_code_layout");
		waitFor(() -> !resend.isClickable());
		// idle(61) goes one second past the sixty-second resend wait: the view turns clickable, a
		// click sends exactly one getRegCodeForSDK, and the wait starts again.
		AccountScreens.idle(61);
		assertTrue(resend.isClickable());
		resend.performClick();
		waitFor(() -> server.received("/v2/register/getRegCodeForSDK").size() == 1);
		waitFor(() -> !resend.isClickable());
	}

	@Test
	public void visitorUpgradeShowsTheVisitorNoticeFirst() throws Exception {
		Map<String, String> visitor = AccountRoutes.account("游客9", "x");
		visitor.put("visitor", "1");
		// A stored visitor uuid turns the commit into an upgrade: the notice dialog shows first
		// and the screen stays open until its commit button is pressed. The phone account then
		// keeps the visitor's uuid.
		new BBKAccountManager(gameActivity).setTempUuid(visitor.get("uuid"));
		AccountRoutes.CODES.put(PHONE, "135790");
		PhoneRegisterCommitActivity commit = commitScreen();
		commit.verifyCodeInput.setText("135790");
		commit.pwdInput.setText("pass1234");
		view(commit, "commit_register_btn").performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.vivo.sdkplugin.TempNoticeDialog);
		assertFalse(commit.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(MResource.getIdByName(commit, "id", "temp_update_commit_btn")).performClick();
		assertEquals(5, shadowOf(commit).getResultCode());
		assertEquals(visitor.get("uuid"), AccountRoutes.ACCOUNTS.get(PHONE).get("uuid"));
	}

	@Test
	public void protocolLoadsRetriesAndAgreeTicksTheBox() throws Exception {
		// mAgreeProtocal is static, so it is cleared here to show that agreeing on the protocol
		// page ticks the box on a one-key screen built afterwards.
		RegisterOneKeyActivity.mAgreeProtocal = false;
		String text = AccountRoutes.protocol;
		// A null protocol makes the first load fail and show retry; restoring the text before the
		// retry click lets the second load put exactly that text into the web view.
		AccountRoutes.protocol = null;
		RegisterProtocolActivity p = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
		waitFor(() -> p.retryButton.getVisibility() == View.VISIBLE);
		AccountRoutes.protocol = text;
		p.retryButton.performClick();
		WebView web = view(p, "protocol_content");
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(text, shadowOf(web).getLastLoadDataWithBaseURL().data);
		view(p, "agree_btn").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertTrue(p.isFinishing());
		RegisterOneKeyActivity a = oneKey();
		assertTrue(((CheckBox) view(a, "protocol_select_btn")).isChecked());
	}

	@Test
	public void setPasswordFinishesAOneKeyRegistration() throws Exception {
		AccountRoutes.account(PHONE, "old");
		Intent i = new Intent(gameActivity, SetpwdActivity.class).putExtra("account", PHONE);
		SetpwdActivity s = Robolectric.buildActivity(SetpwdActivity.class, i).setup().get();
		s.newPasswordInput.setText("newpass1");
		s.confirmPasswordInput.setText("newpass1");
		// With matching passwords, the right title button sends one finishOneKeyReg and finishes
		// with RESULT_OK carrying the account.
		view(s, "titleRightBtn").performClick();
		waitFor(() -> s.isFinishing());
		assertEquals(1, server.received("/v2/register/finishOneKeyReg").size());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals(PHONE, shadowOf(s).getResultIntent().getStringExtra("account"));
		assertEquals(MD5.encode32("newpass1"), AccountRoutes.ACCOUNTS.get(PHONE).get("pwd"));
	}

	/** A GSM SMS-DELIVER PDU with a UCS-2 body, as the radio hands it to SMS_RECEIVED. */
	private static byte[] deliverPdu(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// Fields are written in a fixed order; only the sender digits and the body vary, and the
		// other single bytes and the time stamp stay constant.
		pdu.write(0);
		pdu.write(0x04);
		// The length counts address digits, not bytes: "10690000" writes 8 though it packs into
		// four bytes.
		pdu.write(from.length());
		pdu.write(0x81);
		// Two digits are packed per byte with the first in the low nibble: "10" becomes 0x01 and
		// "69" becomes 0x96. An odd count pads the last high nibble with 0xF, and a non-digit
		// character would give a wrong nibble.
		for (int i = 0; i < from.length(); i += 2) {
			int lo = from.charAt(i) - '0';
			int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			pdu.write((hi << 4) | lo);
		}
		pdu.write(0);
		pdu.write(0x08);
		byte[] time = { 0x62, 0x21, 0x41, 0x21, 0x43, 0x00, 0x23 };
		pdu.write(time, 0, time.length);
		// The length byte is the UTF-16BE byte count, so the test body's 19 characters give 38.
		// write keeps only the low eight bits, so a body over 127 characters would not fit.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		return pdu.toByteArray();
	}
}
