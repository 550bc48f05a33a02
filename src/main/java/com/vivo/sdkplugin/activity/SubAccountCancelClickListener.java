/*
 * On the notice dialog's cancel button, dismisses the activity's notice dialog and makes its
 * parent layout visible again.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.TempNoticeDialog;

final class SubAccountCancelClickListener implements TempNoticeDialog.CancelClickListener {

	private SubAccountActivity activity;

	SubAccountCancelClickListener(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick() {
		SubAccountActivity act = activity;
		act.noticeDialog.dismiss();
		act.parentLayout.setVisibility(View.VISIBLE);
	}

}
