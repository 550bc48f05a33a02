/*
 * Delays the return to the game on the sub-account screen. When the countdown ends it calls
 * SubAccountActivity.turnToGame, and each tick only logs the remaining time and percent.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Timer that runs a fixed 2000 ms with 1000 ms ticks, then calls turnToGame.
 */
final class SubAccountCountdownTimer extends AdvancedCountdownTimer {
	private SubAccountActivity activity;

	public SubAccountCountdownTimer(SubAccountActivity activity,
			long millisInFuture, long countDownInterval) {
		// The constructor's own time arguments are not passed on; these fixed values are used
		// instead.
		super(2000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		SubAccountActivity.turnToGame(this.activity);
	}

	@Override
	public final void onTick(long millisUntilFinished, int percent) {
		VivoLog.i("SubAccountActivity", "------onTick------:"
				+ millisUntilFinished + " percent: " + percent);
	}
}
