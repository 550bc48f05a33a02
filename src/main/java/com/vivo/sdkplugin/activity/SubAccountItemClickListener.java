/*
 * Reacts to a tap on the sub-account list. With no network it shows dialog 100 and does nothing
 * else. Otherwise it records whether the first row was chosen as the default account, stores the
 * tapped entry as the current sub-account, and either opens the add-sub-account flow for the
 * footer row or loads the tapped account's info.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.net.NetworkUtilities;

final class SubAccountItemClickListener implements AdapterView.OnItemClickListener {

	private SubAccountActivity activity;

	SubAccountItemClickListener(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		SubAccountActivity act = activity;
		VivoLog.e("SubAccountActivity", "--------sub list:  " + act.subAccountList.size() + " position: " + position);
		// A connection type of 0 takes the no-network branch.
		if (NetworkUtilities.getConnectionType(act) == 0) {
			act.showDialogSafely(100);
		} else {
			// Only row 0 counts as the default account; e.g. tapping position 2 clears the flag.
			// This is set before the footer check, so a footer tap changes it too.
			if (position == 0) {
				act.accountManager.setIsDefaultAccount(true);
			} else {
				act.accountManager.setIsDefaultAccount(false);
			}
			act.currentSubAccount = (SubAccount) act.subAccountList.get(position);
			// The footer row adds a sub-account instead of switching to one; visitors are first
			// asked to upgrade (register, request 9), after which they are logged in.
			if (act.currentSubAccount.isFootView()) {
				// Non-visitors go straight to the add screen with the pending list's size as
				// subCount and request code 2, hiding the parent layout meanwhile.
				if (!act.accountManager.getVisitor()) {
					Intent intent = new Intent(act, SubAccountAddCommitActivity.class);
					intent.putExtra("subCount", act.pendingList.size());
					act.parentLayout.setVisibility(View.INVISIBLE);
					act.startActivityForResult(intent, 2);
				} else {
					SubAccountActivity.showTempNoticeDialog(act);
				}
			} else {
				// Any row that is not the footer loads the selected account's info, passing 4.
				SubAccountActivity.loadAccountInfo(act, 4);
			}
		}
	}

}
