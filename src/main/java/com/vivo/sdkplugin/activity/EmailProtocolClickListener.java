/*
 * Opens RegisterProtocolActivity from the email registration screen each time the listened view is
 * clicked, building the intent from the activity's context field.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class EmailProtocolClickListener implements View.OnClickListener {
	private RegisterEmailActiviy activity;

	EmailProtocolClickListener(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.context, RegisterProtocolActivity.class);
		this.activity.startActivity(intent);
	}
}
