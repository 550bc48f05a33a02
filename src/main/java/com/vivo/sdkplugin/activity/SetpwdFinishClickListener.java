/*
 * Closes SetpwdActivity when the bound view is clicked, without setting a result here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetpwdFinishClickListener implements View.OnClickListener {

	private SetpwdActivity activity;

	SetpwdFinishClickListener(SetpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
