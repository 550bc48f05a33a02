/*
 * Switches accounts: opens the login screen with the switchAccount flag, marks the game as killed
 * in the account manager, then finishes the sub-account activity.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class SubAccountSwitchAccountClickListener implements View.OnClickListener {

	private SubAccountActivity activity;

	SubAccountSwitchAccountClickListener(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		SubAccountActivity act = activity;
		Intent intent = new Intent(act.self, LoginActivity.class);
		intent.putExtra("switchAccount", true);
		act.startActivity(intent);
		act.accountManager.setGameKilled(true);
		act.finish();
	}

}
