package com.vivo.sdkplugin.Utils;

import android.os.Handler;
import android.os.Message;

/**
 * Drives an AdvancedCountdownTimer: message 1 is a tick, which takes one interval off the time left
 * and reports it with the percent done, then posts the next tick or finishes; message 2 is the
 * paused state, which does nothing until resume() queues a tick again.
 */
final class TimerHandler extends Handler {
	private final AdvancedCountdownTimer timer;

	TimerHandler(AdvancedCountdownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		long remaining;
		synchronized (timer) {
			timer.millisRemaining -= timer.countdownInterval;
			remaining = timer.millisRemaining;
		}
		if (remaining <= 0) {
			timer.onFinish();
			return;
		}
		int percent = (int) (((timer.millisInFuture - remaining) * 100) / timer.millisInFuture);
		timer.onTick(remaining, percent);
		sendMessageDelayed(obtainMessage(1), timer.countdownInterval);
	}
}
