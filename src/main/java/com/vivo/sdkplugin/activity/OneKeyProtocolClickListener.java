/*
 * Opens RegisterProtocolActivity from the one-key registration screen each time the listened view
 * is clicked, using the activity itself as the context.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class OneKeyProtocolClickListener implements View.OnClickListener {
	private RegisterOneKeyActivity activity;

	OneKeyProtocolClickListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, RegisterProtocolActivity.class);
		this.activity.startActivity(intent);
	}
}
