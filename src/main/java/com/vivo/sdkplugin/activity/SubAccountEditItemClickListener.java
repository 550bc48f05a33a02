/*
 * Opens the rename screen for a tapped sub-account, or shows a network error dialog when the
 * connection type is 0.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.net.NetworkUtilities;

final class SubAccountEditItemClickListener implements AdapterView.OnItemClickListener {

	private SubAccountEditActivity activity;

	SubAccountEditItemClickListener(SubAccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		VivoLog.e("SubAccountEditActivity", "--------sub list:  " + activity.subAccountList.size() + " position: " + position);
		int network = NetworkUtilities.getConnectionType(activity);
		// A connection type of 0 stops here, before selectedSubAccount or the layout is changed.
		if (network == 0) {
			SubAccountEditActivity.showNetworkErrorDialog(activity, 100);
		} else {
			// The item is looked up by list position, so subAccountList has to be in the same
			// order as the shown rows. The parent layout is then hidden and the rename screen is
			// started with request code 0.
			activity.selectedSubAccount = (SubAccount) activity.subAccountList.get(position);
			activity.parentLayout.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(activity.context,
					SubAccountEditCommitActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("subAccount", activity.selectedSubAccount);
			activity.startActivityForResult(intent, 0);
		}
	}

}
