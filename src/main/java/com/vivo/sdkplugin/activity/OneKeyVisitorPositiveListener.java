/*
 * Acts as the positive button of a notice dialog on the one-key screen. It launches
 * RegisterActivity with visitor=true for a result under request code 9, then hides the one-key
 * layout behind it.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

import com.vivo.sdkplugin.TempNoticeDialog.PositiveClickListener;

final class OneKeyVisitorPositiveListener implements
		PositiveClickListener {
	private RegisterOneKeyActivity activity;

	OneKeyVisitorPositiveListener(RegisterOneKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		Intent intent = new Intent(this.activity, RegisterActivity.class);
		intent.putExtra("visitor", true);
		this.activity.startActivityForResult(intent, 9);
		this.activity.totalParentLayout.setVisibility(View.INVISIBLE);
	}
}
