/*
 * Tests the user feedback screen, UserFeedBackActivity, against a local SdkServer: the character
 * counter, the picture strip with its limit of four, the checks that run before upload, a
 * successful upload, a rejected upload and the offline dialog. open waits for the screen's initial
 * data to be shown, pick feeds a copied image back through onActivityResult as a picked picture,
 * and submit presses the send button. The uploaded fields are read back from
 * CenterRoutes.FEEDBACK, and the number of upload requests shows whether a check stopped sending.
 */
package com.vivo.sdkplugin.activity;

import static com.vivo.sdkplugin.activity.SubAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import com.vivo.sdkplugin.accounts.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.CenterRoutes;
import sdkserver.SdkServer;

/** The feedback screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedBackTest {
	private SdkServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.settle();
		server.stop();
	}

	/**
	 * The screen is usable once chatServiceText is shown with text, meaning its startup request
	 * has been answered.
	 */
	private UserFeedBackActivity open() throws InterruptedException {
		UserFeedBackActivity feedback = Robolectric.buildActivity(UserFeedBackActivity.class,
				new Intent(app, UserFeedBackActivity.class)).setup().get();
		waitFor(() -> feedback.chatServiceText.isShown() && feedback.chatServiceText.getText().length() > 0);
		return feedback;
	}

	private void submit(UserFeedBackActivity feedback) {
		feedback.findViewById(app.getResources().getIdentifier("submit", "id", app.getPackageName())).performClick();
	}

	/**
	 * Copies a drawable from the project into the cache under a new name and passes its file URI
	 * to onActivityResult with KITKAT_VALUE, the request code for a picked picture.
	 */
	private void pick(UserFeedBackActivity feedback, String name) throws Exception {
		File picture = new File(app.getCacheDir(), name);
		Files.copy(Paths.get("src/main/res/drawable/vivo_sub_icon_blue.png"), picture.toPath());
		feedback.onActivityResult(feedback.KITKAT_VALUE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void feedbackIsCheckedAndUploadedWithPictures() throws Exception {
		UserFeedBackActivity feedback = open();
		feedback.feedbackEdit.setText("游戏很好玩");
		// The counter shows typed characters out of 200; the text here has five characters.
		assertEquals("(5/200)", feedback.countText.getText().toString());

		for (int i = 1; i <= 5; i++) {
			pick(feedback, "shot" + i + ".png");
		}
		// Five pictures are picked but only four are kept, and the add button then shows a limit
		// toast.
		assertEquals(4, feedback.imagePaths.size());
		feedback.findViewById(app.getResources().getIdentifier("vivo_feed_img_add", "id", app.getPackageName())).performClick();
		assertEquals("您每次最多能添加4张图片！", ShadowToast.getTextOfLatestToast());
		ViewGroup strip = (ViewGroup) feedback.findViewById(app.getResources().getIdentifier("shotcut_zone", "id", app.getPackageName()));
		// Deleting the first thumbnail removes both the path and its view, leaving three of each.
		strip.getChildAt(0).findViewById(app.getResources().getIdentifier("vivo_delete_btn", "id", app.getPackageName())).performClick();
		assertEquals(3, feedback.imagePaths.size());
		assertEquals(3, strip.getChildCount());

		// The checks run in order: blank content, then no contact given, then a badly formed phone
		// number; none of them uploads anything.
		feedback.feedbackEdit.setText(" ");
		submit(feedback);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		feedback.feedbackEdit.setText("游戏很好玩");
		submit(feedback);
		assertEquals("请至少填写一种联系方式", ShadowToast.getTextOfLatestToast());
		feedback.phoneEdit.setText("12345");
		submit(feedback);
		assertEquals("输入格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.received("/userInfoFeedback/upload").size());

		feedback.phoneEdit.setText("13912345678");
		submit(feedback);
		waitFor(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = CenterRoutes.FEEDBACK.get(CenterRoutes.FEEDBACK.size() - 1);
		assertEquals("游戏很好玩", sent.get("content"));
		assertEquals("13912345678", sent.get("tel"));
		// The three remaining pictures go up as image fields ending at image3.
		assertTrue(sent.containsKey("image3") && !sent.containsKey("image4"));
	}

	@Test
	public void failedUploadStaysOpenAndOfflineShowsNetworkDialog() throws Exception {
		// The server answers the upload with stat 500, so the screen shows its failure toast and
		// stays open.
		server.on("/userInfoFeedback/upload", req -> "{\"stat\":500,\"msg\":\"服务器繁忙\"}");
		UserFeedBackActivity feedback = open();
		feedback.feedbackEdit.setText("充值没到账");
		feedback.contentEdit.setText("player@example.com");
		submit(feedback);
		waitFor(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, submit shows the network settings dialog and sends nothing, so the upload count
		// stays at the one failed attempt.
		shadowOf(cm).setActiveNetworkInfo(null);
		submit(feedback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络设置", shadowOf(dialog).getTitle().toString());
		assertEquals(1, server.received("/userInfoFeedback/upload").size());
	}
}
