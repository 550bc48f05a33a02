/*
 * Requests the next strategy page when the footer list asks for more data.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.vivo.sdkplugin.Utils.FooterListView;

final class InfoMoreLoadCallback implements FooterListView.LoadCallBack {
	private InfoMoreListFragment fragment;
	
	InfoMoreLoadCallback(InfoMoreListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadData() {
		Log.i("InfoMoreListFragment", "onLoadData" + fragment.loading);
		// loading is set before the request, so repeated footer triggers do not ask again;
		// pageIndex advances first, e.g. from 1 to 2.
		if (!fragment.loading) {
			Log.i("InfoMoreListFragment", "mIsLoading" + fragment.loading);
			fragment.loading = true;
			fragment.pageIndex += 1;
			fragment.dataUtil.requestHjStrategyList(3,
					fragment.pageIndex, fragment.strategyTag);
		}
	}
	
}
