/*
 * Test helpers that reset the account manager's static state through reflection and pump
 * Robolectric's main looper while background work finishes. start clears the singleton fields, so
 * nothing from an earlier test's application stays reachable through them. waitFor polls a
 * condition between 10 ms looper steps. settle drains queued AsyncTasks and busy app threads
 * before a test ends. Both waitFor and settle advance the looper's clock and also sleep in real
 * time, so server threads and workers get time to answer.
 */
package com.vivo.sdkplugin.accounts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.AsyncTask;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: each test starts as a new process of the app would, without the VivoAccountManager
 * singleton (and its worker) of an earlier test's application; the phone-state permission that the
 * reports read the device id with is granted.
 */
public final class FreshProcess {

	public static Application start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The old worker thread is quit before its field is cleared; once the field is null,
		// nothing would be left to stop it.
		Object thread = field("handlerThread").get(null);
		if (thread != null) {
			((HandlerThread) thread).quit();
		}
		// All four statics go to null together, so no handler, thread or context from an earlier
		// test survives into this one.
		for (String name : new String[] {"instance", "handler", "handlerThread", "context2"}) {
			field(name).set(null, null);
		}
		return app;
	}

	private static Field field(String name) throws Exception {
		Field f = VivoAccountManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Runs the main looper, its clock going on 10 ms a turn as the wall clock does, until done holds,
	 * for up to 10 s. done is asked once a turn and not again after it held.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 1000 turns of 10 ms bound the wait to about 10 s of looper time and of wall time.
		for (int i = 0; i < 1000; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// The real sleep gives server and worker threads time to run; idleFor alone only moves
			// the looper's clock.
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/**
	 * Lets the work that the test started end, and its answers reach the main looper, inside the test (call
	 * it first in @After): Robolectric clears the main looper between tests and numbers its barriers anew,
	 * so an AsyncTask or request thread ending in the next test would dismiss its dialog there and remove a
	 * barrier of that test's window. Waits, up to 10 s, for the AsyncTasks queued now and for every other
	 * thread running the app's code (sleeping pollers and idle workers don't count).
	 */
	public static void settle() throws InterruptedException {
		// An empty task queued behind everything now on the serial executor; once it is done,
		// every AsyncTask queued before it has run.
		FutureTask<Void> mark = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(mark);
		// Loops while the mark is pending or an app thread is still running, for at most 1000
		// turns.
		for (int i = 0; i < 1000 && (!mark.isDone() || appThreadRunning()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// A final idle delivers answers that were posted during the last turn.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// Skips the calling thread, whose stack always holds this class, and every thread not
			// RUNNABLE, such as sleeping pollers and waiting workers.
			if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) {
				continue;
			}
			for (StackTraceElement e : t.getValue()) {
				String c = e.getClassName();
				// A thread counts as running the app's code when any frame of its stack lies under
				// one of these package prefixes.
				if (c.startsWith("com.vivo.") || c.startsWith("com.evmerel.") || c.startsWith("com.belvitro.")) {
					return true;
				}
			}
		}
		return false;
	}
}
