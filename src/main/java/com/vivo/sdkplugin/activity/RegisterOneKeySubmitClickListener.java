/*
 * Starts one-key registration from the submit button. With no connection it shows dialog 100. If
 * the protocol box is unchecked, it shows the fixed toast. Otherwise it queues request 10, swaps
 * the form for the progress layout, creates the countdown, and resets the cancel flag before
 * refreshing the login options.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.net.NetworkUtilities;

final class RegisterOneKeySubmitClickListener implements View.OnClickListener {
	private RegisterOneKeyActivity activity;

	RegisterOneKeySubmitClickListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Connection type 0 is checked first, so an offline user sees dialog 100 even when the
		// protocol box is unchecked.
		if (NetworkUtilities.getConnectionType(this.activity) == 0) {
			this.activity.safeShowDialog(100);
		} else if (this.activity.protocolCheckBox.isChecked()) {
			this.activity.isWaitingSms = false;
			this.activity.doInBackground(10);
			this.activity.onekeyLoginProcessLayout.setVisibility(View.VISIBLE);
			this.activity.registerOneKeyLayout.setVisibility(View.GONE);
			// Creates a 30 second countdown ticking every second; the first status poll starts it.
			this.activity.countDownTimer = new RegisterOneKeyCountdownTimer(this.activity, 30000L, 1000L);
			this.activity.isCancelledLogin = false;
			this.activity.updateLoginOptionsState();
		} else {
			Toast.makeText(this.activity, "您必须同意用户协议方可登录", Toast.LENGTH_SHORT).show();
		}
	}
}
