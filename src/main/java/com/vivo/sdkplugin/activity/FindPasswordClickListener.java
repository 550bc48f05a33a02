/*
 * Starts FindPasswordActivity for a result with request code 1, so LoginActivity receives the
 * outcome in onActivityResult under that code.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class FindPasswordClickListener implements View.OnClickListener {
	private LoginActivity activity;

	FindPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, FindPasswordActivity.class);
		this.activity.startActivityForResult(intent, 1);
	}
}
