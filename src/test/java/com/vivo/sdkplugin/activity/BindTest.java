/*
 * Opens the personal centre for a stored account and walks the phone-binding and security-question
 * screens it starts, against a local server with account routes. ManagedDialogShadow is installed
 * for the dialogs the centre shows. Each flow clicks an entry, types a password into the check
 * dialog and builds the screen from the intent the centre started for a result. It drives that
 * screen through invalid and valid input, then feeds the result back to the centre and waits for
 * the centre's label to change. The static helpers come from PasswordRecoveryTest.
 */
package com.vivo.sdkplugin.activity;

import static com.vivo.sdkplugin.activity.PasswordRecoveryTest.account;
import static com.vivo.sdkplugin.activity.PasswordRecoveryTest.await;
import static com.vivo.sdkplugin.activity.PasswordRecoveryTest.id;
import static com.vivo.sdkplugin.activity.PasswordRecoveryTest.latestDialog;
import static com.vivo.sdkplugin.activity.PasswordRecoveryTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.FreshProcess;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import sdkserver.AccountRoutes;
import sdkserver.SdkServer;

/** Binding a phone number and security questions, as the personal centre opens both screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogShadow.class)
public class BindTest {
	SdkServer server;
	Application app;
	AccountPersonalCenterActivity centre;

	@Before
	public void openCentre() throws Exception {
		server = SdkServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Creates the server-side account hana with three empty values.
		account("hana", "", "", "");
		// The local account manager holds the same account name with id, uuid, open id and both
		// tokens, so the centre and its requests act for hana.
		BBKAccountManager manager = new BBKAccountManager(app);
		manager.setGamePackageName(app.getPackageName());
		manager.setAccountNum("hana");
		manager.setAccountId("14");
		manager.setUuid("uuid-hana");
		manager.setmainOpenId("main_hana");
		manager.setMainToken("tk_main");
		manager.setToken("tk_sub");
		centre = Robolectric.buildActivity(AccountPersonalCenterActivity.class,
				new Intent(app, AccountPersonalCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
		// The centre loads the account's state from the server, and the unbound label shows that
		// loading ended before any test clicks.
		await(() -> centreText("phone_num_state").equals(string("vivo_unBind_label")));
	}

	@After
	public void stopServer() throws Exception {
		// Settling first keeps late answers from this test's screens out of the next test; the
		// account map is static and is cleared last.
		FreshProcess.settle();
		server.stop();
		AccountRoutes.ACCOUNTS.clear();
	}

	/** What the centre starts after the user types the account's password in its check dialog. */
	Intent openFromCentre(String entry, int requestCode) throws Exception {
		centre.findViewById(id("id", entry)).performClick();
		AlertDialog check = latestDialog();
		((android.widget.EditText) check.findViewById(id("id", "dialog_input"))).setText("secret1");
		check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Peeking waits without consuming the start, then get takes it so its request code can be
		// checked.
		await(() -> shadowOf(centre).peekNextStartedActivityForResult() != null);
		org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	String centreText(String name) {
		return ((TextView) centre.findViewById(id("id", name))).getText().toString();
	}

	@Test
	public void bindPhoneRefusesBadInputAndAWrongCodeThenTheCentreShowsTheNumber() throws Exception {
		// receiveResult later matches on this intent to deliver the phone screen's result under
		// request code 5.
		Intent intent = openFromCentre("phone_num_layout", 5);
		assertEquals("secret1", intent.getStringExtra("pwd"));
		BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
		// A short number, a number with a non-digit, and a valid number with no code are each
		// rejected without any request, and the confirm button ends disabled.
		b.phoneNumInput.setText("1380000");
		b.getVerifyCodeButton.performClick();
		b.phoneNumInput.setText("123456789中");
		b.getVerifyCodeButton.performClick();
		b.phoneNumInput.setText("13800000009");
		b.titleRightButton.performClick();
		assertFalse(b.titleRightButton.isEnabled());
		assertTrue(server.received("/v2/main/phone/code/get").isEmpty());
		assertTrue(server.received("/v2/main/bandOrUpdatePhone").isEmpty());

		// A valid number sends one code request, and the server's CODES map gives the test the
		// code it sent.
		b.getVerifyCodeButton.performClick();
		await(() -> AccountRoutes.CODES.get("13800000009") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// While the code is out, both the number field and the send button are locked.
		assertFalse(b.getVerifyCodeButton.isEnabled());
		assertFalse(b.phoneNumInput.isEnabled());
		String code = AccountRoutes.CODES.get("13800000009");

		// A wrong code reaches the server, which answers with an error toast, and the screen stays
		// open.
		b.verifyCodeInput.setText("000000");
		b.titleRightButton.performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(b.isFinishing());

		// The code field keeps only as many characters as the code has, so the extra digit is
		// dropped and the button stays enabled.
		b.verifyCodeInput.setText(code + "1");
		assertEquals(code, b.verifyCodeInput.getText().toString());
		assertTrue(b.titleRightButton.isEnabled());
		b.verifyCodeInput.setText(code);
		assertTrue(b.titleRightButton.isEnabled());
		b.titleRightButton.performClick();
		await(b::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		assertEquals("13800000009", shadowOf(b).getResultIntent().getStringExtra("phonenum"));
		assertEquals("13800000009", AccountRoutes.ACCOUNTS.get("hana").get("phonenum"));
		assertEquals(1, server.received("/v2/main/phone/code/get").size());
		// Two bind requests were made: one with the wrong code and one with the right code.
		assertEquals(2, server.received("/v2/main/bandOrUpdatePhone").size());

		shadowOf(centre).receiveResult(intent, Activity.RESULT_OK, shadowOf(b).getResultIntent());
		// The centre masks the middle of the number, so 13800000009 shows as 138****0009.
		await(() -> centreText("phone_num_state").equals("已绑定138****0009"));
	}

	@Test
	public void bindQuestionsPicksThreeChecksTheAnswersThenTheCentreShowsThemBound() throws Exception {
		// Request code 8 is the question screen's, started from the security question entry.
		Intent intent = openFromCentre("security_question_layout", 8);
		BindQuestionActivity q = Robolectric.buildActivity(BindQuestionActivity.class, intent).setup().get();
		q.question1Text.performClick();
		await(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().getListView() != null);
		CharSequence[] choices = shadowOf(latestDialog()).getItems();
		// The last choice is the custom-question item; picking it for slot three shows an input
		// for a question of the user's own.
		assertEquals(string("vivo_custom_question"), choices[choices.length - 1]);
		shadowOf(latestDialog()).clickOnItem(0);
		assertEquals(choices[0], q.question1Text.getText().toString());

		// The same question again is refused, and the user picks another.
		q.question2Text.performClick();
		shadowOf(latestDialog()).clickOnItem(0);
		assertEquals(string("vivo_question_repeat_error"), shadowOf(latestDialog()).getMessage().toString());
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		shadowOf(latestDialog()).clickOnItem(1);
		assertEquals(choices[1], q.question2Text.getText().toString());

		q.question3Text.performClick();
		shadowOf(latestDialog()).clickOnItem(choices.length - 1);
		assertEquals(View.VISIBLE, q.customInput3Layout.getVisibility());
		q.customQuestion3Input.setText("我的第一只宠物叫什么？");
		q.answer1Input.setText("王芳");
		q.answer2Input.setText("杭州");
		// This answer has 21 characters, so it gets the format error and the submit button stays
		// disabled; clicking it sends nothing.
		q.answer3Input.setText("一二三四五六七八九十一二三四五六七八九十一");
		assertEquals(string("vivo_answer_format_wrong"), q.answer3Input.getError().toString());
		assertFalse(q.findViewById(id("id", "titleRightBtn")).isEnabled());
		q.findViewById(id("id", "titleRightBtn")).performClick();
		assertTrue(server.received("/v2/main/pwdque/sub").isEmpty());

		q.answer3Input.setText("小白");
		assertTrue(q.findViewById(id("id", "titleRightBtn")).isEnabled());
		q.findViewById(id("id", "titleRightBtn")).performClick();
		await(q::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
		// The result extra is a JSON array of the three question and answer pairs, and the server
		// stores exactly the same string.
		JSONArray bound = new JSONArray(shadowOf(q).getResultIntent().getStringExtra("question"));
		assertEquals(3, bound.length());
		assertEquals("我的第一只宠物叫什么？", bound.getJSONObject(2).getString("question"));
		assertEquals("小白", bound.getJSONObject(2).getString("answer"));
		assertEquals(bound.toString(), AccountRoutes.ACCOUNTS.get("hana").get("question"));
		assertEquals(1, server.received("/v2/main/pwdque/sub").size());

		// Delivering the result under the original intent makes the centre update its question
		// label.
		shadowOf(centre).receiveResult(intent, Activity.RESULT_OK, shadowOf(q).getResultIntent());
		await(() -> centreText("security_question_state").equals("已设置"));
	}
}
