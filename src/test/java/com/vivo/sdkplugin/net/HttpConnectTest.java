/*
 * Exercises HttpConnect and HttpConnectSDK against SdkServer routes. Each request's answer arrives
 * through a callback, which Answer turns into a blocking wait. The tests expect status 300 for an
 * answered request and 202 for one that failed on every try. The server records each request per
 * path, so a test can count the tries and read the parameters that were sent.
 */
package com.vivo.sdkplugin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import sdkserver.SdkServer;

/** The HTTP layer against the server stand-in: the answer, the retry, and a network that stays down. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectTest {
	private SdkServer server;
	private Application app;

	/** Waits for one answer and keeps its status and text. */
	static class Answer implements HttpResponed {
		/**
		 * The count is one: whichever respond comes first releases await, and a later call does
		 * not block.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		int status;
		String text;

		public void respond(HttpConnect connect, Object tag, int connStatus, String response) {
			status = connStatus;
			text = response;
			done.countDown();
		}

		/**
		 * A bitmap answer keeps only the status; text stays as it was.
		 */
		public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
			status = connStatus;
			done.countDown();
		}

		Answer await() throws InterruptedException {
			// Fails the test if no answer arrives within ten seconds, instead of letting it hang.
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Android requires READ_PHONE_STATE before it gives out the device identifiers.
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		server = SdkServer.start();
		// Echoes the HTTP method and the name parameter, so a test can see how the request went
		// out.
		server.on("/echo", req -> req.method + " " + req.get("name"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void postAnswersWith300AndAddsTheGeneralInformationUnlessTurnedOff() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", "张三");
		Answer post = new Answer();
		// The fourth argument picks the method (the echoes show 1 giving POST and 0 giving GET),
		// and the fifth is the number of retries.
		new HttpConnect(app, null, null).connect("https://account.service.example/echo", null, params, 1, 0, null, post);
		assertEquals(300, post.await().status);
		assertEquals("POST 张三", post.text);

		Answer get = new Answer();
		HttpConnect plain = new HttpConnect(app, null, null);
		// With the general information turned off, the second request's parameters lack imei,
		// while the first request's include it.
		plain.setappendGreneralInfomation(false);
		plain.connect("https://account.service.example/echo", null, params, 0, 0, null, get);
		assertEquals("GET 张三", get.await().text);

		List<SdkServer.Request> seen = server.received("/echo");
		assertTrue(seen.get(0).params.containsKey("imei"));
		assertFalse(seen.get(1).params.containsKey("imei"));
	}

	@Test
	public void aFailedTryIsRepeatedAsManyTimesAsAsked() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		server.on("/flaky", req -> {
			// Calls one and two throw and call three answers, so two retries give exactly 1 + 2 =
			// 3 tries.
			if (calls.incrementAndGet() < 3) {
				throw new IllegalStateException("busy");
			}
			return "{\"stat\":200}";
		});
		Answer answer = new Answer();
		new HttpConnectSDKAdapter(app).connect("http://report.service.example/flaky", 2, answer);
		assertEquals(300, answer.await().status);
		assertEquals("{\"stat\":200}", answer.text);
		assertEquals(3, server.received("/flaky").size());
	}

	@Test
	public void whenEveryTryFailsTheAnswerIs202WithNoText() throws Exception {
		server.on("/down", req -> {
			throw new IllegalStateException("down");
		});
		Answer answer = new Answer();
		// One retry means two tries, both of which fail, so the server records two requests and
		// the answer carries no text.
		new HttpConnect(app, null, null).connect("http://games.service.example/down", null, null, 0, 1, null, answer);
		assertEquals(202, answer.await().status);
		assertNull(answer.text);
		assertEquals(2, server.received("/down").size());

		server.stop();
		Answer unreachable = new Answer();
		// The server was stopped before this try, so nothing answers and the test expects 202
		// again.
		System.setProperty("sdk.server", server.origin());
		new HttpConnect(app, null, null).connect("http://games.service.example/down", null, null, 0, 0, null, unreachable);
		assertEquals(202, unreachable.await().status);
	}

	/** HttpConnectSDK, answering into the same Answer. */
	static class HttpConnectSDKAdapter {
		final HttpConnectSDK sdk;

		HttpConnectSDKAdapter(Application app) {
			sdk = new HttpConnectSDK(app, null, null);
		}

		void connect(String url, int retry, final Answer answer) {
			// Always a POST with an empty parameter map; the SDK callback is passed on to Answer
			// with a null connect.
			sdk.connect(url, new HashMap<String, String>(), 1, retry, null, new HttpResponedSDK() {
				public void respond(HttpConnectSDK connect, Object tag, int connStatus, String response) {
					answer.respond(null, tag, connStatus, response);
				}
			});
		}
	}
}
