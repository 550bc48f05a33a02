/*
 * Opens RegisterProtocolActivity when the bound view is clicked, using SetpwdActivity's
 * selfActivity as the launching context.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class SetpwdProtocolClickListener implements View.OnClickListener {

	private SetpwdActivity activity;

	SetpwdProtocolClickListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.selfActivity,
				RegisterProtocolActivity.class);
		activity.startActivity(intent);
	}

}
