/*
 * Opens the detail screen for a tapped row of the deal record list: it takes that row's item from
 * the list's own adapter, puts it into an Intent under the key "dealItem", and starts the detail
 * activity from the list activity.
 */
package com.evmerel.payment.dealRecord;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.vivo.sdkplugin.Utils.VivoLog;

final class DealRecordItemListener implements AdapterView.OnItemClickListener {
	private VivoDealRecordActivity activity;

	DealRecordItemListener(VivoDealRecordActivity paramVivoDealRecordActivity) {
		this.activity = paramVivoDealRecordActivity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int paramInt, long id) {
		Intent localIntent = new Intent(this.activity.context,
				VivoDealRecordDetailActivity.class);
		Adapter localListAdapter = adapterView.getAdapter();
		// The adapter's item at the tapped position must be an MDealRecordInfo, or this cast
		// throws.
		MDealRecordInfo localMDealRecordInfo = (MDealRecordInfo) localListAdapter.getItem(paramInt);
		VivoLog.e("VivoDealRecordActivity", "position: " + paramInt + " infos: " + this.activity.dealInfos.size() + " info: " + localMDealRecordInfo);
		localIntent.putExtra("dealItem", localMDealRecordInfo);		
		this.activity.startActivity(localIntent);
	}
}
