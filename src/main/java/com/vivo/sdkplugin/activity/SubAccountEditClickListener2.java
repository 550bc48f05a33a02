/*
 * Opens the sub-account editor with the pending list, hiding the parent layout while it is open;
 * its result comes back with request code 1.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class SubAccountEditClickListener2 implements View.OnClickListener {

	private SubAccountActivity activity;

	SubAccountEditClickListener2(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		SubAccountActivity act = activity;
		// isBusy is flipped, not set, so each click toggles it.
		act.isBusy = !act.isBusy;
		Intent intent = new Intent(act, SubAccountEditActivity.class);
		intent.putExtra("subAccountList", act.pendingList);
		act.parentLayout.setVisibility(View.INVISIBLE);
		act.startActivityForResult(intent, 1);
	}

}
